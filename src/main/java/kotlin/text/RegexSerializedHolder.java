/*
 * When this class is first initialised, its static block builds one Regex$Serialized$Companion
 * with a null argument and discards it.
 */
package kotlin.text;

import java.io.Serializable;

public final class RegexSerializedHolder implements Serializable {

    static {
        new Regex$Serialized$Companion(null);
    }
}
