package com.parse;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filename filter that keeps the prefix and passes it, with the directory and name, to
 * ParseKeyValueCache.b.
 */
public final class v0_2 implements FilenameFilter {
    public final String a;

    public v0_2(String prefix) {
        this.a = prefix;
    }

    @Override
    public final boolean accept(File dir, String fileName) {
        return ParseKeyValueCache.b(dir, a, fileName);
    }
}
