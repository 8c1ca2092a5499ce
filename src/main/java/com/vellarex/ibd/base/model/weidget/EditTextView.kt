/*
 * A TextInputLayout-based field that checks its text length after each edit, once showTextError
 * has registered the view as its own TextWatcher. The constructor reads the XML attributes and
 * passes them to the public setters. Validation runs only in afterTextChanged and writes error
 * state into the layout, which isThroughVerification reads back. maxLength and minLength are
 * shared by the attributes, setMaxLength and the watcher.
 */
package com.vellarex.ibd.base.model.weidget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.databinding.ViewEdittextBinding
import com.vellarex.ibd.base.model.util.LogUtil

class EditTextView : FrameLayout, TextWatcher {

    private lateinit var binding: ViewEdittextBinding

    /**
     * Used by validation when setMaxLength is never called.
     */
    private var maxLength:Int = 500

    /**
     * Public, so a new value takes effect at the next validation.
     */
    var minLength:Int = 0

    /**
     * Holds the last non-empty value passed to setTextHint or setTextString.
     */
    private var text:String = ""

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ViewEdittextBinding.inflate(LayoutInflater.from(context), this, true)

        binding.root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextView)

        // -1 means the attribute is missing. Then setMaxLength is skipped and the field stays 500.
        // This local shadows the field.
        val maxLength = typedArray.getInt(R.styleable.EditTextView_max_length, -1)
        minLength = typedArray.getInt(R.styleable.EditTextView_min_length, 0)
        val text = typedArray.getString(R.styleable.EditTextView_text)
        val drawbleLeft = typedArray.getDrawable(R.styleable.EditTextView_drawable_left)
        val showError = typedArray.getBoolean(R.styleable.EditTextView_text_error, false)
        val lines = typedArray.getInteger(R.styleable.EditTextView_text_lines,-1)
        val hint = typedArray.getString(R.styleable.EditTextView_text_hint)

        drawbleLeft?.let {
            setDrowables(it,null,null,null)
        }

        // Besides storing the limit, this registers the watcher and turns on the character
        // counter.
        if (-1 != maxLength) {
            setMaxLength(maxLength)
        }

        if (showError) {
            showTextError()
        }

        if (-1 != lines) {
            setLines(lines)
        }

        // If the watcher was registered above, this setText already runs validation on the initial
        // text.
        setTextString(text)
        setTextHint(hint)

        typedArray.recycle()

    }

    fun setMaxLength(maxLength:Int) {
        this.maxLength = maxLength
        showTextError()
        binding.textInputLayout.isCounterEnabled = true
        binding.textInputLayout.counterMaxLength = this.maxLength
    }

    /**
     * Error display is enabled, so isThroughVerification returns false until a valid edit turns it
     * off.
     */
    fun setShowError(error:String) {
        binding.textInputLayout.editText!!.isFocusableInTouchMode = true
        binding.textInputLayout.editText!!.requestFocus()
        binding.textInputLayout.isErrorEnabled = true
        binding.textInputLayout.error = error
    }

    fun setTextHint(text:String?) {
        // A null or empty hint is ignored, and the previous hint stays.
        if(!text.isNullOrEmpty()) {
            this.text = text
            binding.textInputLayout.hint = this.text
        }
    }

    fun setTextString(text: String?) {
        if(!text.isNullOrEmpty()) {
            this.text = text
            binding.textInputLayout.editText!!.setText(this.text)
            // Puts the cursor after the last character.
            binding.textInputLayout.editText!!.setSelection(this.text.length)
            binding.textInputLayout.editText!!.isFocusableInTouchMode = true
            binding.textInputLayout.editText!!.requestFocus()
        }
    }

    fun showTextError() {
        binding.textInputLayout.editText!!.addTextChangedListener(this)
    }

    fun setDrowables(drawbleLeft: Drawable, drawbleTop: Drawable?, drawbleRight: Drawable?, drawbleBotton: Drawable?) {
        binding.textInputEditText!!.setCompoundDrawablesWithIntrinsicBounds(drawbleLeft,drawbleTop,drawbleRight,drawbleBotton)
    }

    fun setLines(num:Int) {
        binding.textInputLayout.editText!!.setLines(num)
    }

    fun getTextString():String {
        // Surrounding whitespace is trimmed, so "  x " returns "x".
        return binding.textInputLayout.editText!!.text.toString().trim()
    }

    fun isThroughVerification(): Boolean {
        // Passes only when no error is enabled. That state is cleared only by afterTextChanged
        // finding a valid length.
        return !binding.textInputLayout.isErrorEnabled
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        LogUtil.d("","")
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        LogUtil.d("","")
    }

    /**
     * Assigning non-null error text turns error display on. With minLength 0 and maxLength 10,
     * empty text gives "不能为空", "abc" turns the error off, and 11 characters give "最多10位".
     */
    override fun afterTextChanged(s: Editable?) {
        s?.let {
            val len = it.length
            if (len == 0) {
                binding.textInputLayout.error = "不能为空"
                return
            }
            if (minLength <= it.length && it.length <= maxLength) {
                binding.textInputLayout.isErrorEnabled = false
                return
            }
            binding.textInputLayout.error = "最多${maxLength}位"
        }
    }
}
