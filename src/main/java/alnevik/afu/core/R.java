package alnevik.afu.core;

public final class R {
}
