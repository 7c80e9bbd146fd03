package lib.lannovik.games

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * デフォルトの ViewModel のインスタンス生成時に使用する引数 CreationExtras を取得する
 *
 * @param producer [CreationExtras] を返す関数
 * @param activity [ComponentActivity]
 */
class DefaultExtrasProvider(
    private val producer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    /**
     * A supplied producer always wins; the activity's default extras are used only when producer
     * is null.
     */
    override fun invoke(): CreationExtras {

        // ViewModel のインスタンス生成時に使用する引数を取得
        return producer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
