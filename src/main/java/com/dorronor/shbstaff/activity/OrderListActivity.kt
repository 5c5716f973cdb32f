/*
 * Shows one order list screen, chosen by an OrderListType carried in the launch intent.
 * buildIntent stores the type under the "type" extra. onCreate reads it back, sets the title from
 * its subtype and puts the fragment that the type supplies into fmContent.
 */
package com.dorronor.shbstaff.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.fragment.Assign
import com.dorronor.shbstaff.fragment.OrderListType
import com.dorronor.shbstaff.fragment.Transfer

class OrderListActivity : AppCompatActivity() {

    companion object {
        fun buildIntent(context: Context, type: OrderListType): Intent {
            return Intent(context, OrderListActivity::class.java).apply {
                putExtra("type", type)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_list)
        // A missing extra, or one that is not an OrderListType, makes this cast throw, so the
        // screen expects to be started through buildIntent.
        val orderListType = intent.getSerializableExtra("type") as OrderListType
        // Any subtype other than Assign or Transfer sets a null title, which leaves the title view
        // empty.
        findViewById<TextView>(R.id.title_name).text = when (orderListType) {
            is Assign -> getString(R.string.assigned_order)
            is Transfer -> getString(R.string.transfer_order)
            else -> null
        }

        // commitNow runs the replace at once, so the fragment is attached before onCreate returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fmContent, orderListType.obtainOrderFragment())
            .commitNow()

        findViewById<ImageView>(R.id.title_back).setOnClickListener { finish() }
    }
}
