/*
 * Builds a two-tab screen for one guild: the guild id from the launching Intent is handed to both
 * page fragments, a ViewPager shows them, and a MagicIndicator title strip mirrors the pages. Tab
 * titles and fragments are parallel arrays, so a title at an index labels the fragment at the same
 * index in both the pager adapter and the navigator adapter. The back icon closes the screen
 * through onClick.
 */
package cn.v6.voicechat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.voicechat.R;
import cn.v6.voicechat.adapter.VoicePlayIntroductionAdapter;
import cn.v6.voicechat.fragment.VoiceHostsFragment;
import cn.v6.voicechat.fragment.VoicePlayIntroductionFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VoicePlayIntroductionActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String GUILD_ID = "GUILD_ID";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_activity_play_introduction);
        findViewById(R.id.backIv).setOnClickListener(this);
        String guildId = getIntent().getStringExtra(GUILD_ID);
        final String[] titles = new String[]{
                getResources().getString(R.string.voice_room_play),
                getResources().getString(R.string.voice_guild_hosts)
        };

        // Order must match the titles array: index 0 is the introduction fragment under the
        // voice_room_play title, and index 1 is the hosts fragment under voice_guild_hosts.
        final BaseFragment[] fragments = new BaseFragment[]{VoicePlayIntroductionFragment.newInstance(guildId), VoiceHostsFragment.newInstance(guildId)};
        VoicePlayIntroductionAdapter voicePlayIntroductionAdapter = new VoicePlayIntroductionAdapter(
                getSupportFragmentManager(), fragments, titles
        );

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(voicePlayIntroductionAdapter);
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.indicator);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, the strip does not spread the titles evenly across its width,
        // which is why the first title gets hand-set margins below.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new PlayIntroductionNavigatorAdapter(VoicePlayIntroductionActivity.this,fragments,titles,viewPager));
        magicIndicator.setNavigator(commonNavigator);
        // The title view is fetched after setNavigator. The null and type checks skip the margin
        // change when index 0 yields no SimplePagerTitleView. The 140 and 100 margins are raw
        // pixel values.
        IPagerTitleView childAt = commonNavigator.getPagerTitleView(0);
        if (childAt!=null && childAt instanceof SimplePagerTitleView){
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ((SimplePagerTitleView) childAt).getLayoutParams();
            layoutParams.leftMargin = 140;
            layoutParams.rightMargin = 100;
            ((SimplePagerTitleView) childAt).setLayoutParams(layoutParams);
        }

        // Binding makes the indicator follow the pager's scroll and selection, so swiping pages
        // moves the highlighted title.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backIv){
            finish();
        }
    }

    public static void startSelf(@NonNull Context context, @NonNull String guildId){
        Intent intent = new Intent(context, VoicePlayIntroductionActivity.class);
        intent.putExtra(VoicePlayIntroductionActivity.GUILD_ID, guildId);
        context.startActivity(intent);
    }
}
