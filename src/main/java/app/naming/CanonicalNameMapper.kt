package app.naming

object CanonicalNameMapper : Function1<Class<*>, String> {
    override fun invoke(c: Class<*>): String {
        // Null for anonymous and local classes, which breaks the non-null String return.
        return  c.canonicalName
    }
}
