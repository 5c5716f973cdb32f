package com.dorronor.waimaibiz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.utils.Utils

private const val ARG_PHOTO_URL = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [LookPhotoDialog.newInstance] factory method to
 * create an instance of this fragment.
 */
class LookPhotoDialog : DialogFragment() {
    // TODO: Rename and change types of parameters
    private var photoUrl: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the full-screen theme without a title bar. The window below is also stretched to
        // MATCH_PARENT both ways.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen)

        arguments?.let {
            // Stays null when newInstance got no photoUrl or no arguments were set.
            photoUrl = it.getString(ARG_PHOTO_URL)
            param2 = it.getString(ARG_PARAM2)
        }

    }

    lateinit var onAddQuickTextListener: (String) -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window = dialog!!.window!!

        // Removes the default decor padding so the photo can reach the screen edges.
        window.decorView.setPadding(0, 0, 0, 0)

        val lp: WindowManager.LayoutParams = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        lp.windowAnimations = R.style.BottomSheetDialog  // 添加动画
        window.attributes = lp
        val view: View? = inflater.inflate(R.layout.look_photo_dialogview, container, false)

        val back_iv = view!!.findViewById<ImageView>(R.id.back_iv)
        val title_tv = view.findViewById<TextView>(R.id.title_tv)

        val iv_photo = view.findViewById<ImageView>(R.id.iv_photo)

        // photoUrl is the image source loaded into iv_photo.
        Utils.LoadUrlImage(context, photoUrl, iv_photo)
        // Tapping the photo closes the viewer, the same as the back icon.
        iv_photo.setOnClickListener {

            dismiss()
        }


        back_iv.setOnClickListener {

            dismiss()
        }
        return view

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param photoUrl URL of the photo to show.
         * @param param2 Parameter 2.
         * @return A new instance of fragment LookPhotoDialog.
         */
        // TODO: Rename and change types and number of parameters
        @JvmStatic
        fun newInstance(photoUrl: String? = null, param2: String? = null) =
                LookPhotoDialog().apply {
                    // Values stored in arguments survive the fragment being recreated. onCreate
                    // reads them back.
                    arguments = Bundle().apply {
                        putString(ARG_PHOTO_URL, photoUrl)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }


}
