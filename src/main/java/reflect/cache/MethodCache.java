/*
 * Holds a shared constant built from three null Method values, with a mutable static slot beside
 * it.
 */
package reflect.cache;

import com.google.common.reflect.N_2;

import java.lang.reflect.Method;

public abstract class MethodCache {
    public static final N_2 NO_METHODS = new N_2((Method)null, (Method)null, (Method)null);
    public static N_2 cachedMethods;
}
