/*
 * A javax.inject scope annotation, retained at runtime so reflection can still read it.
 */
package com.meldaro.kids.breastfeeding.di.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationScope {
}
