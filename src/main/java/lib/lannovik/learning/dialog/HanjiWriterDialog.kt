/*
 * Hosts a full-screen WebView that shows local asset pages for drawing or looking up a character.
 * onViewCreated enables script, then reads the ACTION and TEXT arguments. For animation and quiz
 * it loads the writer page and, once loading finishes, calls the JavaScript function of the same
 * name with the escaped text. For lookup it only loads the lookup page. loadRadical follows the
 * deferred pattern, while loadHanzi calls into whatever page is already loaded.
 */
package lib.lannovik.learning.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import lib.page.core.R
import lib.page.core.util.onThrottleClick
import lib.lannovik.databinding.DialogHanjaWriterBinding

class HanjiWriterDialog : DialogFragment() {
    companion object {
        /**
         * These are ACTION values. A missing ACTION reads as 0 and matches none of them, so only
         * the close button is wired.
         */
        private const val ANIMATION = 2
        private const val QUIZ = 3
        private const val LOOKUP = 4
    }
    lateinit var binding: DialogHanjaWriterBinding

    fun initWebView(){
        // These settings let the asset pages run script, read other local files and use DOM
        // storage.
        binding.writerLayout.settings.apply {
            javaScriptEnabled = true
            allowContentAccess = true
            allowFileAccessFromFileURLs = true
            allowUniversalAccessFromFileURLs = true
            allowFileAccess = true
            domStorageEnabled = true
            useWideViewPort = true
        }
        binding.writerLayout.webChromeClient = WebChromeClient()
    }
    var WRITER_URL = "file:///android_asset/hanzi_writer/writer-index.html"
    var LOOKUP_URL = "file:///android_asset/hanja_lookup/demo/index.html"

    // Escapes text for use inside a single-quoted JavaScript string literal
    private fun escapeJs(text: String): String {
        // Backslashes are doubled first so the backslashes added before quotes are not doubled
        // again. For example, a'b becomes a\'b and a\b becomes a\\b.
        return text.replace("\\", "\\\\").replace("'", "\\'")
    }

    @JavascriptInterface
    fun loadAnimation(hanzi: String) {
        binding.writerLayout.visibility = View.VISIBLE
        // The script call waits for onPageFinished because the function exists only after the
        // writer page has loaded. Each such method replaces the previous client.
        binding.writerLayout.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.loadUrl("javascript:loadAnimation('${escapeJs(hanzi)}')")
            }
        }
        binding.writerLayout.loadUrl(WRITER_URL)
    }
    @JavascriptInterface
    fun loadHanzi(hanzi: String, size: Int) {
        // size is inserted unquoted as a number. The call runs on the current page immediately, so
        // the writer page must already have finished loading.
        val load = "javascript:loadHanzi('${escapeJs(hanzi)}',$size)"
        binding.writerLayout.run{
            loadUrl(load)
        }
    }
    fun loadLookup(hanzi: String) {
        binding.writerLayout.visibility = View.VISIBLE
        binding.writerLayout.loadUrl(LOOKUP_URL)
    }
    @JavascriptInterface
    fun loadQuiz(hanzi: String) { //generate quiz view based on input hanzi item
        binding.writerLayout.visibility = View.VISIBLE
        binding.writerLayout.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.loadUrl("javascript:loadQuiz('${escapeJs(hanzi)}')")
            }
        }
        binding.writerLayout.loadUrl(WRITER_URL)
    }
    @JavascriptInterface
    fun loadRadical(hanzi: String, color: String) {
        binding.writerLayout.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.loadUrl("javascript:loadRadical('${escapeJs(hanzi)}','${escapeJs(color)}')")
            }
        }
        binding.writerLayout.loadUrl(WRITER_URL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, which is why it
        // runs here.
        setStyle(STYLE_NO_TITLE, R.style.dialog_fullscreen)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogHanjaWriterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Script must be enabled before any page loads, so this step comes before the action
        // dispatch.
        initWebView()

        val args = this.arguments
        if(args != null){
            if(args.getInt("ACTION")==ANIMATION){
                // TEXT is required whenever ACTION matches, and the !! throws if it is missing.
                loadAnimation(args.getString("TEXT")!!)
            }
            else if(args.getInt("ACTION")==QUIZ){
                loadQuiz(args.getString("TEXT")!!)
            }
            else if(args.getInt("ACTION")==LOOKUP){
                loadLookup(args.getString("TEXT")!!)
            }
        }
        binding.closeBtn.onThrottleClick { dismiss() }
    }
}
