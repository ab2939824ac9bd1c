/*
 * Shows one mission passed in the "missionData" parcelable extra: Picasso loads its picture, the
 * title is set, and the description is rendered as HTML. The three tap targets go back, open
 * EventActivity or open PostShareActivity, and the last two pass the same mission on.
 */
package com.ralsanix.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsanix.R;
import com.ralsanix.model.mission.MissionListData;
import com.squareup.picasso.Picasso;

public class MissionDetailActivity extends BaseActivity {

    @BindView(R.id.imgback)
    ImageView imgback;
    @BindView(R.id.imgEvent)
    ImageView imgEvent;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtDescription)
    TextView txtDescription;
    @BindView(R.id.btnStart)
    Button btnStart;
    @BindView(R.id.imgShare)
    ImageView imgShare;

    /**
     * Null when the intent lacks "missionData". In that case no view is filled, and the start and
     * share taps pass a null extra.
     */
    MissionListData.MissionData mission;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mission_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        if(getIntent().hasExtra("missionData")){
            mission = getIntent().getParcelableExtra("missionData");
            String url = mission.picture;
            Picasso.with(this).load(url).into(imgEvent);
            txtTitle.setText(mission.title);
            // Only the shown text gets the breaks; mission.desc stays as the intent carries it.
            // For example, "<samp>a</samp>b" becomes "<samp>a</samp><br /><br />b".
            String desc = mission.desc.replaceAll("</samp>","</samp><br /><br />");
            // From API 24, fromHtml takes a flags argument. FROM_HTML_MODE_LEGACY renders the same
            // way as the single-argument form used on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                txtDescription.setText(Html.fromHtml(desc, Html.FROM_HTML_MODE_LEGACY));
            } else {
                txtDescription.setText(Html.fromHtml(desc));
            }
        }

    }

    /**
     * One handler serves all three ids and tells them apart by the tapped view's id.
     */
    @OnClick({R.id.imgback, R.id.btnStart, R.id.imgShare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgback:
                onBackPressed();
                break;
            case R.id.btnStart:
                startActivity(new Intent(MissionDetailActivity.this,EventActivity.class).putExtra("missionData",mission));
                break;
            case R.id.imgShare:
                startActivity(new Intent(MissionDetailActivity.this,PostShareActivity.class).putExtra("missionData",mission));
                break;
        }
    }
}
