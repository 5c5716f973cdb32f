/*
 * Shows one customer comment, loaded by its id, and lets a staff member post a reply to it.
 * initView sets the layout and binds the views, and initData then reads the comment_id extra,
 * requests the comment detail and sets up the photo grid. The detail reply fills the name, text,
 * star score, time, avatar and photos, and stores the result in data, which the grid's tap handler
 * later reads to open LookImageActivity. A tap on confirm checks the trimmed reply text and posts
 * it. On success the activity sets RESULT_OK, posts an EventBus event tagged "reply_ok" and
 * finishes.
 */
package com.dorronor.shbstaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.OrderDetailPicAdapter;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.dorronor.shbstaff.widget.GlideCircleTransform;
import com.dorronor.shbstaff.widget.GridViewForScrollView;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplyActivity extends BaseActivity implements View.OnClickListener{
    @BindView(com.yttongcheng.waimaistaff.R.id.title_back)
    ImageView titleBack;
    @BindView(com.yttongcheng.waimaistaff.R.id.title_name)
    TextView titleName;
    @BindView(R.id.reply_content)
    EditText replyContentEt;
    @BindView(R.id.confirm_reply)
    TextView confirmReply;
    @BindView(R.id.evaluation_head)
    ImageView evaluationHead;
    @BindView(R.id.evaluation_name)
    TextView evaluationName;
    @BindView(R.id.evaluation_time)
    TextView evaluationTime;
    @BindView(R.id.evaluation_content)
    TextView evaluationContent;
    @BindView(R.id.evaluation_star)
    RatingBar evaluationStar;
    /**
     * Starts empty, and initData replaces it with the "comment_id" extra, which is null if the
     * intent carries no such extra.
     */
    String comment_id="";
    String replyContent="";
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.comment_pics)
    GridViewForScrollView commentPics;
    OrderDetailPicAdapter picAdapter;
    /**
     * Stays null until a detail response with error "0" arrives, and the photo grid's tap handler
     * reads its photos list.
     */
    Data data;
    @Override
    public void initView() {
        setContentView(R.layout.activity_reply);
        // Binding has to come after setContentView, because the views it looks up exist only once
        // the layout is inflated.
        ButterKnife.bind(this);
    }
    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.回复);
        comment_id =getIntent().getStringExtra("comment_id");
        // The request is enqueued before the adapter is built, but Retrofit delivers the callback
        // to the main thread later, so picAdapter exists by the time the response uses it.
        requestCommentDetail("staff/comment/detail",comment_id);
        picAdapter=new OrderDetailPicAdapter(this);
        commentPics.setAdapter(picAdapter);
        commentPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReplyActivity.this,LookImageActivity.class);
                Bundle bundle = new Bundle();
                // The whole photo list goes along with the tapped index, so the viewer can open at
                // that photo, for example page 2 for the third thumbnail.
                bundle.putStringArrayList("pics",data.photos);
                intent.putExtras(bundle);
                intent.putExtra("page",position);
                startActivity(intent);
            }
        });
    }
    @OnClick({com.yttongcheng.waimaistaff.R.id.title_back, R.id.confirm_reply})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case com.yttongcheng.waimaistaff.R.id.title_back:
                finish();
                break;
            case R.id.confirm_reply:
                // Trimming means input made only of spaces, such as "   ", turns into "" and is
                // rejected by the empty check below without sending any request.
                replyContent=replyContentEt.getText().toString().trim();
                if(TextUtils.isEmpty(replyContent)){
                    SnackUtils.show(confirmReply,getString(R.string.回复内容不能为空),confirmReply);
                    return;
                }
                requestReply("staff/comment/reply",comment_id,replyContent);
                break;
        }
    }
    /**
     * 获取评论详情
     * @param url
     * @param comment_id
     */
    private void requestCommentDetail(String url,String comment_id){
        // Builds the body {"comment_id": id}, and the put call can throw JSONException only in
        // cases that are caught and printed here.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comment_id",comment_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(url,jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // The loading view is hidden for every HTTP response, before the error code is
                    // checked, so it also disappears when the server reports an error.
                    progressWheel.setVisibility(View.GONE);
                    // "0" is the success code. Any other value shows the server's message in a
                    // snackbar, and the fields stay empty.
                    if (staffResponse.error.equals("0")){
                        data=staffResponse.data;
                        evaluationName.setText(staffResponse.data.member_name);
                        evaluationContent.setText(staffResponse.data.content);
                        // The score string is parsed as an integer, so "4" sets progress 4. A
                        // value that is not an integer throws, and the catch below handles it.
                        evaluationStar.setProgress(Integer.parseInt(staffResponse.data.score));
                        evaluationTime.setText(Utils.convertDate(staffResponse.data.dateline,"yyyy-MM-dd HH:mm"));
                        // Concatenating with an empty string turns member_face into a String
                        // before Glide loads it, and the circle transform crops the avatar round.
                        Glide.with(ReplyActivity.this).load(""+staffResponse.data.member_face).transform(new GlideCircleTransform(ReplyActivity.this)).into(evaluationHead);
                        // With no photos the grid is hidden. Otherwise the list goes to the
                        // adapter, and each thumbnail tap opens that list at the tapped position.
                        if (staffResponse.data.photos.size()==0){
                            commentPics.setVisibility(View.GONE);
                        }else {
                            picAdapter.setData(staffResponse.data.photos);
                        }
                    }else {
                        SnackUtils.show(confirmReply,staffResponse.message,confirmReply);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // On a network failure the loading view is hidden as well, so it never stays on
                // screen.
                progressWheel.setVisibility(View.GONE);
                SnackUtils.show(confirmReply,getString(R.string.网络出了点小问题),confirmReply);
            }
        });
    }
    /**
     * 回复评论
     * @param url
     * @param comment_id
     * @param reply
     */
    private void requestReply(String url,String comment_id,String reply){
        // Body is {"comment_id": id, "reply": text}, and the text has already been trimmed and
        // checked as non-empty in onClick.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comment_id",comment_id);
            jsonObject.put("reply",reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(url,jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // setResult is called before finish so that a caller that started this screen
                    // for a result gets RESULT_OK and the "type" extra.
                    if (staffResponse.error.equals("0")){
                        Intent intent = new Intent();
                        intent.putExtra("type",getString(R.string.回复评论成功));
                        setResult(RESULT_OK,intent);
                        // The event is posted with the tag "reply_ok", so only subscribers
                        // registered for that tag receive the success message.
                        EventBus.getDefault().post(getString(R.string.回复评论成功),"reply_ok");
                        finish();
                    }else {
                        SnackUtils.show(confirmReply,staffResponse.message,confirmReply);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Unlike the detail request, this path has no loading view to hide, so a failure
                // only shows the snackbar.
                SnackUtils.show(confirmReply,getString(R.string.网络出了点小问题),confirmReply);
            }
        });
    }
}
