/*
 * Declares a FileProvider subclass that adds no code and inherits all of its behavior.
 */
package com.meldaro.kids.breastfeeding.settings.backup;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
