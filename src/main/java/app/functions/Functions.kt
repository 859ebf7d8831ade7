/*
 * Holds stateless singleton functions: a constant-true predicate, a null-returning function,
 * identity, and no-ops taking one to three arguments, each one shared instance reused wherever it
 * is referenced.
 */
package app.functions

// Shared constant and no-op function singletons.
object Functions {
  @JvmField
  val alwaysTrue: Function1<Any?, Boolean> = TrueFunction

  @JvmField
  val unitFunction3: Function3<Any?, Any?, Any?, Unit> = UnitFunction3

  object TrueFunction : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
      return true
    }
  }

  object NullFunction : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
      return null
    }
  }

  object IdentityFunction : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
      return p1
    }
  }

  object UnitFunction : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
    }
  }

  object UnitFunction2 : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
    }
  }

  object UnitFunction3 : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
    }
  }
}
