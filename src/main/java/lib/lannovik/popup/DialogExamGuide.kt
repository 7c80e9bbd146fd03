package lib.lannovik.popup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import lib.lannovik.BaseDialog
import lib.lannovik.databinding.DialogExamGuideBinding

/**
 * Shown once, after the first exam category is chosen: the exam guide layout; a tap closes it.
 */
class DialogExamGuide(context: Context) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogExamGuideBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        binding.root.setOnClickListener { dismiss() }
    }
}
