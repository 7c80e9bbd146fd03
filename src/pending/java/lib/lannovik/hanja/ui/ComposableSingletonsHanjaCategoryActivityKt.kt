/*
 * Keeps nine composable lambdas as properties of a singleton object, so each is built once, when
 * the object is first used, and the same instance is then shared by every caller. composable1
 * through composable8 take only a Composer and an Int, while composable9 also takes a ColumnScope
 * receiver.
 */
package lib.lannovik.hanja.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Cached composable lambdas used by the Hanja category screen.
 */
public object `ComposableSingletons$HanjaCategoryActivityKt` {
  /**
   * Each entry passes its own integer key to composableLambdaInstance, with all nine keys
   * different, and passes false for the tracked flag.
   */
  public val composable1: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-350381774, false, `ComposableSingletons$HanjaCategoryActivityKt$1`.INSTANCE)

  public val composable2: Function2<Composer, Int, Any?> =
    composableLambdaInstance(1112044893, false, `ComposableSingletons$HanjaCategoryActivityKt$2`.INSTANCE)

  public val composable3: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-487834981, false, `ComposableSingletons$HanjaCategoryActivityKt$3`.INSTANCE)

  public val composable4: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-1696063132, false, `ComposableSingletons$HanjaCategoryActivityKt$4`.INSTANCE)

  public val composable5: Function2<Composer, Int, Any?> =
    composableLambdaInstance(89452082, false, `ComposableSingletons$HanjaCategoryActivityKt$5`.INSTANCE)

  public val composable6: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-457401191, false, `ComposableSingletons$HanjaCategoryActivityKt$6`.INSTANCE)

  public val composable7: Function2<Composer, Int, Any?> =
    composableLambdaInstance(1405760185, false, `ComposableSingletons$HanjaCategoryActivityKt$7`.INSTANCE)

  public val composable8: Function2<Composer, Int, Any?> =
    composableLambdaInstance(-965469653, false, `ComposableSingletons$HanjaCategoryActivityKt$8`.INSTANCE)

  /**
   * This lambda needs a ColumnScope receiver, so it can only be invoked where a column layout
   * supplies that scope.
   */
  public val composable9: Function3<ColumnScope, Composer, Int, Any?> =
    composableLambdaInstance(1988860214, false, `ComposableSingletons$HanjaCategoryActivityKt$9`.INSTANCE)
}
