/*
 * Shows a list of strings passed by Intent. toActivity packs its vararg strings into the
 * "contents" extra and starts the activity. initView reads that extra back and binds it to a
 * RecyclerView through ContentAdapter.
 */
package com.jalnoren.plugin.debugsystem.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalnoren.plugin.debugsystem.R
import kotlinx.android.synthetic.main.activity_content.*

/**
 * 描述：内容列表 Activity
 */
class ContentActivity : AppCompatActivity() {

    fun  initView() {
        val msg = intent.getStringArrayExtra("contents")
        // If the activity is started without the extra, nothing is bound and the list stays empty.
        msg?.let {
            val mAdapter = ContentAdapter(it,R.layout.item_content, it.toMutableList())
            mAdapter.setItemClickListner(ContentItemClickListener)
            rv_content.layoutManager= LinearLayoutManager(this)
            rv_content.adapter=mAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_content)
        initView()
    }

    companion object {
        fun toActivity(activity: Activity, vararg msg: String) {
            val intent = Intent(activity, ContentActivity::class.java)
            val bundle = Bundle()
            // This key must match the one read in initView, or the list shows nothing.
            bundle.putStringArray("contents", msg)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }
}
