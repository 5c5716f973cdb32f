package com.dorronor.waimaibiz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorronor.shbstaff.R

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [AddQuickTextDialog.newInstance] factory method to
 * create an instance of this fragment.
 */
class AddQuickTextDialog : DialogFragment() {
    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the full-screen theme without a title bar, together with the window settings in
        // onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen)

        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

    }

    /**
     * Must be assigned before the add button is tapped. Reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onAddQuickTextListener: (String) -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window = dialog!!.window!!

        // Removes the default decor padding so the layout can reach the screen edges.
        window.decorView.setPadding(0, 0, 0, 0)

        val lp: WindowManager.LayoutParams = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp.windowAnimations = R.style.BottomSheetDialog  // 添加动画
        window.attributes = lp
        val view: View? = inflater.inflate(R.layout.add_quicktext_dialogview, container, false)

        val et_content = view!!.findViewById<EditText>(R.id.et_content)
        val tv_add = view.findViewById<TextView>(R.id.tv_add)

        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)

        tv_add.setOnClickListener {
            // Surrounding whitespace is trimmed, but an empty result is still passed to the
            // listener.
            val content = et_content.text.toString().trim()

            onAddQuickTextListener(content)

            // The field is cleared and the dialog stays open, so several texts can be added in a
            // row.
            et_content.setText("")


        }



        tv_cancel.setOnClickListener {

            dismiss()
        }

        return view

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment AddQuickTextDialog.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
                AddQuickTextDialog().apply {
                    // Values stored in arguments survive the fragment being recreated. onCreate
                    // reads them back.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }


}
