package com.meldaro.kids.breastfeeding.settings.backup;

import android.support.v4.content.FileProvider;

/**
 * Empty subclass of FileProvider; it adds no behaviour of its own.
 */
public class GenericFileProvider extends FileProvider {
}
