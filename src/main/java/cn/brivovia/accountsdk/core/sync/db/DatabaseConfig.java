/*
 * Immutable settings made by Builder; path is the file AccountInfoDao opens. build does not check
 * path, so setPath must be called first: a null path makes AccountInfoDao's new File(path) throw.
 */
package cn.brivovia.accountsdk.core.sync.db;

import android.content.Context;

/**
 * Where an account database lives.
 */
public class DatabaseConfig {

    final Context context;
    final String path;

    private DatabaseConfig(Builder builder) {
        context = builder.context;
        path = builder.path;
    }

    public static class Builder {
        private final Context context;
        private String path;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
