/*
 * A titled single-line input row with an optional clear icon, set up from XML attributes in the
 * constructor. The constructor inflates the binding, reads the styleable values, and adds a text
 * watcher that shows the clear icon only while the field is editable, clearable and non-empty.
 * isEdit and isClear are shared by the constructor, that watcher and setContentUneditable, so a
 * change made through that method shows up on the next text change.
 */
package com.vellarex.ibd.base.model.weidget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.databinding.ViewCanClearTextviewBinding

class CanClearEditTextView : LinearLayout {

    /**
     * Assigned first in the constructor, before any other member touches the inner views.
     */
    private lateinit var binding: ViewCanClearTextviewBinding

    /**
     * Read by the text watcher on every change. It starts from contentIsEdit and is overwritten by
     * setContentUneditable.
     */
    private var isEdit:Boolean = false

    private var isClear:Boolean = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout.
        binding = ViewCanClearTextviewBinding.inflate(LayoutInflater.from(context), this, true)

        binding.root.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // Every value must be read before the recycle call at the end of the constructor.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CanClearEditTextView)



        binding.tvTitle.text = typedArray.getString(R.styleable.CanClearEditTextView_titleText)
        binding.etContent.hint = typedArray.getString(R.styleable.CanClearEditTextView_contentHint)
        //设置是否可编辑框，默认为true
        isEdit = typedArray.getBoolean(R.styleable.CanClearEditTextView_contentIsEdit,true)
        //设置是否有清除按钮，默认为true
        isClear = typedArray.getBoolean(R.styleable.CanClearEditTextView_contentIsClear,true)
        //设置标题是否为必填，默认为false
        val isRequired = typedArray.getBoolean(R.styleable.CanClearEditTextView_isRequired,false)
        //设置输入框最大输入数，默认100
        val contentLength = typedArray.getInt(R.styleable.CanClearEditTextView_contentLength,100)

        // With isEdit false the field cannot take focus or typing, but setContentText can still
        // put text into it.
        binding.etContent.isFocusableInTouchMode = isEdit

        binding.etContent.isFocusable = isEdit

        // The length filter also applies to setText, so with the default 100 a 150-character
        // setContentText keeps only the first 100 characters.
        val filter = arrayOf(InputFilter.LengthFilter(contentLength));

        binding.etContent.filters = filter

        //设置输入框输入类型，默认文本文字
        val contentTextType = typedArray.getInt(R.styleable.CanClearEditTextView_contentTextType,0)

        // Any unknown code falls back to plain text, so 7 gives TYPE_CLASS_TEXT, the same as 0.
        when(contentTextType) {
            //文本文字
            0 -> binding.etContent.inputType = InputType.TYPE_CLASS_TEXT
            //电话
            1 -> binding.etContent.inputType = InputType.TYPE_CLASS_PHONE
            //邮箱
            2 -> binding.etContent.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            //数字
            3 -> binding.etContent.inputType = InputType.TYPE_CLASS_NUMBER
            else -> binding.etContent.inputType = InputType.TYPE_CLASS_TEXT
        }


        // Tapping the icon sets the text to empty, which fires the watcher below and hides the
        // icon again.
        if(isClear) {
            binding.ivClear.setOnClickListener {
                binding.etContent.setText("")
            }
        } else {
            // INVISIBLE keeps the icon's space in the layout, so the row does not shift.
            binding.ivClear.visibility = View.INVISIBLE
        }

        // A star is drawn either way, and isRequired only picks which image is used.
        val imgId = if(isRequired) {
            R.mipmap.icon_star_red
        } else {
            R.mipmap.icon_star_white
        }

        val drawable: Drawable = resources.getDrawable(imgId)
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
        binding.tvTitle.setCompoundDrawables(drawable, null, null, null)

        binding.etContent.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The field must be both editable and clearable. For example, typing "a" shows the
                // icon and deleting it hides the icon, while an uneditable field always hides it.
                if(isEdit && isClear) {
                    if((s?.length ?: 0) > 0) {
                        binding.ivClear.visibility = View.VISIBLE
                    } else {
                        binding.ivClear.visibility = View.INVISIBLE
                    }
                } else {
                    binding.ivClear.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        typedArray.recycle()
    }


    /**
     * 获取输入的内容
     */
    fun getContentText():String {
        // Surrounding whitespace is trimmed, so "  ab " returns "ab" and whitespace-only input
        // returns an empty string.
        return binding.etContent.text.toString().trim()
    }

    /**
     * 设置内容信息
     */
    fun setContentText(text:String?) {
        binding.etContent.setText(text)
    }

    /**
     * 设置提示信息
     */
    fun setContentHint(text:String?) {
        binding.etContent.hint = text
    }

    /**
     * true makes the field clickable and focusable and adds the clear listener again. false sets
     * isEdit and isClear to false, so the watcher hides the icon on the next change. In both cases
     * the text color becomes grey_8.
     */
    fun setContentUneditable(isClickable: Boolean) {
        binding.etContent.isClickable = isClickable
        binding.etContent.isFocusable = isClickable
        binding.etContent.isFocusableInTouchMode = isClickable
        isEdit = isClickable
        isClear = isClickable
        if (isClickable) {
            binding.ivClear.setOnClickListener {
                binding.etContent.setText("")
            }
        }
        binding.etContent.setTextColor(resources.getColor(R.color.grey_8));
    }
}

/** 输入内容，即 getContentText()/setContentText() */
var CanClearEditTextView.contentText: String
    get() = getContentText()
    set(value) = setContentText(value)
