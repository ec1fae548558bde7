// Stand-in for Matisse's ImageEngine: the thumbnail loader a picker is given.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
