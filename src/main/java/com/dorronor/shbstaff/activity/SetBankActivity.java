/*
 * Lets a staff user view and change the payout bank account. It fills in the bank, holder and
 * number from the user object cached in Hawk, loads the list of banks from the account_set
 * endpoint, and sends the chosen bank with the typed holder and card number back to that same
 * endpoint. requestBankList handles both jobs and tells them apart by whether the account argument
 * is empty. The dropdown PopupWindow is built only after the list loads, and dismissFlag together
 * with the arrow icon tracks whether it is open. A successful save returns RESULT_OK to the caller
 * and closes the page.
 */
package com.dorronor.shbstaff.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.adapter.ChooseBankItemAdapter;
import com.dorronor.shbstaff.model.AccountInfo;
import com.dorronor.shbstaff.model.Data;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.model.StaffResponse;
import com.dorronor.shbstaff.utils.HttpUtils;
import com.dorronor.shbstaff.utils.SnackUtils;
import com.dorronor.shbstaff.utils.ToastUtil;
import com.dorronor.shbstaff.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置银行账户页面
 */
public class SetBankActivity extends BaseActivity implements View.OnClickListener {

    ImageView titleBack;
    TextView titleName;
    TextView bank;
    ImageView arrow;
    LinearLayout chooseBank;
    EditText holder;
    EditText number;
    Button okBtn;

    /**
     * True while the bank dropdown is showing; the choose_bank click reads it to toggle the
     * dropdown open or shut.
     */
    boolean dismissFlag = false;
    PopupWindow chooseBankPop;
    ListView chooseBankList;
    ChooseBankItemAdapter bankAdapter;
    List<Items> data = new ArrayList<>();
    /**
     * type holds the bank's title_value, which is sent as account_type; title holds the bank
     * label, which is sent as account_title.
     */
    String holderName, cardNumber, type, title;
    Data userData;
    AccountInfo bankInfo;
    View chooseBankView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_bank);
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {
        // An empty account makes this a list load. On Android, Retrofit delivers the callback on
        // the main thread, so it runs only after this method has set bankInfo and chooseBankView,
        // both of which the callback reads.
        requestBankList("staff/account/account_set", "", "", "", "");
        titleName.setText(R.string.开户行设置);
        // Expects a user with a non-null account_info stored under "user"; otherwise the next line
        // throws.
        userData = Hawk.get("user");
        bankInfo = userData.account_info;
        // An empty account_name means no account was saved yet, so the fields stay blank and the
        // list response picks the first bank as the default.
        if (!TextUtils.isEmpty(bankInfo.account_name)) {
            bank.setText(bankInfo.account_title);
            holder.setText(bankInfo.account_name);
            number.setText(bankInfo.account_number);
            type = bankInfo.account_value;
        }
        chooseBankView = LayoutInflater.from(this).inflate(R.layout.custom_choose_bank, null);
        chooseBankList = chooseBankView.findViewById(R.id.bank_list);
        bankAdapter = new ChooseBankItemAdapter(this);
        chooseBankList.setAdapter(bankAdapter);
        chooseBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the tapped bank into the label and into type and title, then closes the
                // dropdown.
                bank.setText(data.get(position).title);
                type = data.get(position).title_value;
                title = data.get(position).title;
                dismiss();
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes an open dropdown before normal handling
        // continues.
        dismiss();
        return super.onTouchEvent(event);
    }

    private void dismiss() {
        // Does nothing until the list has loaded and the popup is showing; it resets the flag and
        // the arrow so the next chooser tap opens the dropdown again.
        if (chooseBankPop != null && chooseBankPop.isShowing()) {
            dismissFlag = false;
            arrow.setImageResource(R.mipmap.arrowdown);
            chooseBankPop.dismiss();
        }
    }

    /**
     * 账号为空时加载银行列表，否则提交开户行设置
     */
    private void requestBankList(String url, String accountType, String accountName, String account, String accountTitle) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("account_type", accountType);
        jsonObject.addProperty("account_name", accountName);
        jsonObject.addProperty("account", account);
        jsonObject.addProperty("account_title", accountTitle);
        // With an empty account the request body is an empty string and the endpoint returns the
        // bank list; otherwise the JSON with all four fields is sent as a save.
        final Call<StaffResponse> request = HttpUtils.requestData(url, account.equals("") ? "" : jsonObject.toString());
        request.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse info = response.body();
                    // An error value of "0" means success; any other value shows the server
                    // message. A null body, null items or an empty list makes the code below
                    // throw, and the catch then shows the generic error toast.
                    if (info.error.equals("0")) {
                        if (account.equals("")) {
                            data = info.data.items;
                            bankAdapter.setData(data);
                            if (TextUtils.isEmpty(bankInfo.account_name)) {
                                // Defaults to the first bank only when the user had no saved
                                // account, so a saved choice is never overwritten.
                                bank.setText(data.get(0).title);
                                type = data.get(0).title_value;
                            }
                            // The popup takes the width of the chooser row at the moment the list
                            // arrives and is rebuilt on each successful list load.
                            chooseBankPop = new PopupWindow(chooseBankView, chooseBank.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        SnackUtils.show(number, info.message, number);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(number, getResources().getString(R.string.网络出了点小问题), number);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.yttongcheng.waimaistaff.R.id.title_back:
                finish();
                break;
            case R.id.choose_bank:
                if (dismissFlag) {
                    dismiss();
                } else if (chooseBankPop != null) {
                    // 弹窗在银行列表加载成功后才创建
                    arrow.setImageResource(R.mipmap.arrowup);
                    chooseBankPop.showAsDropDown(chooseBank);
                    dismissFlag = true;
                }
                break;
            // All three values are trimmed. title is read from the label, not from the last item
            // click, so a pre-filled or default bank counts too. For example, a number field of "
            // 123 " is sent as "123".
            case R.id.ok_btn:
                holderName = holder.getText().toString().trim();
                cardNumber = number.getText().toString().trim();
                title = bank.getText().toString().trim();
                if (TextUtils.isEmpty(holderName) || TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(title)) {
                    SnackUtils.show(number, getResources().getString(R.string.资料填写不正确), number);
                    return;
                }
                // A non-empty cardNumber turns requestBankList into a save instead of a list load.
                requestBankList("staff/account/account_set", type, holderName, cardNumber, title);
                break;

        }
    }
}
