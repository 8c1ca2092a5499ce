/*
 * Shows one PrivacyDoc in a WebView, with a progress bar while loading and an error view with a
 * retry button on failure. load() resets the views, arms a 15-second timeout on the root view and
 * starts loading. onPageFinished cancels the timeout and reveals the page unless the failed flag
 * is set, while a main-frame error or the timeout goes through showError, which stops loading and
 * swaps in the error view. Retry simply calls load() again.
 */
package com.vellarex.ibd.base.model.privacy

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.databinding.BaseActivityPrivacyDocBinding

/**
 * 描述：隐私文档页。显示 [PrivacyDoc] 的标题与内容；加载失败或 15 秒未完成时显示错误与“重试”。
 */
class PrivacyDocActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_DOC = "privacy_doc"
        private const val TIMEOUT_MS = 15_000L

        @JvmStatic
        fun start(context: Context, doc: PrivacyDoc) {
            // The enum name is passed rather than the enum itself, so the extra is a plain string.
            val intent = Intent(context, PrivacyDocActivity::class.java).putExtra(EXTRA_DOC, doc.name)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: BaseActivityPrivacyDocBinding
    private lateinit var doc: PrivacyDoc
    /**
     * Set by showError and cleared by load; onPageFinished can still fire after an error, and this
     * flag keeps the failed page hidden.
     */
    private var failed = false
    private val timeout = Runnable { showError(getString(R.string.base_privacy_doc_timeout)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BaseActivityPrivacyDocBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing or unknown name falls back to POLICY instead of failing.
        doc = intent.getStringExtra(EXTRA_DOC)?.let { name -> PrivacyDoc.entries.firstOrNull { it.name == name } }
            ?: PrivacyDoc.POLICY
        binding.tvTitle.setText(doc.title)
        binding.tvBack.setText(R.string.base_privacy_back)
        binding.tvBack.setOnClickListener { finish() }
        binding.btnRetry.setText(R.string.base_privacy_retry)
        binding.btnRetry.setOnClickListener { load() }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                binding.root.removeCallbacks(timeout)
                binding.progress.visibility = View.GONE
                if (!failed) binding.webView.visibility = View.VISIBLE
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Errors of sub-resources such as images are ignored; only a failure of the page
                // itself shows the error view.
                if (request.isForMainFrame) showError(getString(R.string.base_privacy_doc_error))
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.progress.progress = newProgress
            }
        }
        load()
    }

    private fun load() {
        failed = false
        binding.errorView.visibility = View.GONE
        binding.btnRetry.visibility = View.GONE
        binding.tvError.visibility = View.GONE
        binding.progress.visibility = View.VISIBLE
        // Removing first keeps a single pending timeout when retry is tapped several times.
        binding.root.removeCallbacks(timeout)
        binding.root.postDelayed(timeout, TIMEOUT_MS)
        binding.webView.loadUrl(doc.url)
    }

    private fun showError(message: String) {
        failed = true
        binding.root.removeCallbacks(timeout)
        binding.webView.stopLoading()
        binding.webView.visibility = View.GONE
        binding.progress.visibility = View.GONE
        binding.tvError.text = message
        binding.tvError.visibility = View.VISIBLE
        binding.errorView.visibility = View.VISIBLE
        binding.btnRetry.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // The timeout is removed before the WebView is destroyed, so showError cannot run against
        // a destroyed view.
        binding.root.removeCallbacks(timeout)
        binding.webView.destroy()
        super.onDestroy()
    }
}
