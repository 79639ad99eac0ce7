package app.naming

object CanonicalNameMapper : Function1<Class<*>, String> {
    override fun invoke(c: Class<*>): String {
        // Null for anonymous and local classes, so the binary name is used instead.
        return  c.canonicalName ?: c.name
    }
}
