/*
 * Home screen that shows a banner carousel and a scrolling line of activity titles loaded by a
 * HomePresenter, plus buttons that open the gift, VIP, customer-contact and course screens.
 * initView binds the views, the retry button and the marquee click. onViewCreated wires the
 * navigation buttons. onActivityCreated sizes and sets up the banner, then creates the presenter,
 * attaches this fragment as its HomeCallback and calls loadHome. The presenter answers through
 * onHomeLoaded, which fills bannerList and activityList, and onLoadComplete, which shows the
 * content only when both lists hold items and the error layout otherwise.
 */
package com.drabedex.edu.module.main.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.module.main.callback.HomeCallback;
import com.drabedex.edu.module.main.helper.AppConstants;
import com.drabedex.edu.module.main.helper.BannerNetHolder;
import com.drabedex.edu.module.main.helper.LocalDataStore;
import com.drabedex.edu.module.main.helper.PreferenceStore;
import com.drabedex.edu.module.main.helper.RouteHelper;
import com.drabedex.edu.module.main.model.BannerEntity;
import com.drabedex.edu.module.main.model.HomeEntity;
import com.drabedex.edu.module.main.presenter.HomePresenter;
import com.drabedex.edu.module.main.ui.ContactCustomerActivity;
import com.drabedex.edu.module.main.ui.GiftCenterActivity;
import com.drabedex.edu.module.main.ui.course.CourseLeveAnswerActivity;
import com.drabedex.edu.module.main.ui.pay.VipActivity;
import com.drabedex.edu.module.main.ui.user.LoginActivity;
import com.drabedex.edu.module.main.widget.marqueeview.MarqueeView;
import com.drabedex.module.common.base.BaseFragment;
import com.drabedex.module.common.utils.ScreenUtils;
import com.drabedex.module.common.utils.ToastUtil;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页课程Fragment
 */

public class HomeFragment extends BaseFragment
        implements HomeCallback{

    private NestedScrollView scrollView;
    private View errorLayout;
    private TextView errorText;
    private Button resetButton;
    private BannerViewPager bannerView;
    private MarqueeView marqueeView;
    private ImageView vipButton;
    private ImageView customerServiceButton;
    private ImageView startButton;
    private ImageView goButton;
    private ImageView giftButton;
    private TextView startText;
    private TextView descText;

    private HomePresenter presenter;
    /**
     * Banners last received in onHomeLoaded; the banner click handler reads it by page position,
     * and onLoadComplete checks it to choose between content and error.
     */
    private List<BannerEntity> bannerList = new ArrayList<>();
    /**
     * Activity entries whose titles feed the marquee in list order, so a marquee click at position
     * i routes with the entry at index i.
     */
    private List<BannerEntity> activityList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        scrollView = rootView.findViewById(R.id.scrollView);
        errorLayout = rootView.findViewById(R.id.layout_error);
        // The message text and the retry button are looked up inside errorLayout, not in rootView.
        errorText = errorLayout.findViewById(R.id.tv_msg);
        resetButton = errorLayout.findViewById(R.id.btn_reset);
        // Retry hides the button and shows loading text, then reloads through the presenter
        // created in onActivityCreated; if the lists are still empty afterwards, onLoadComplete
        // shows the button again.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButton.setVisibility(View.GONE);
                errorText.setText("加载中...");
                presenter.loadHome();
            }
        });
        bannerView = rootView.findViewById(R.id.banner_view);
        marqueeView = rootView.findViewById(R.id.marqueeView);
        vipButton = rootView.findViewById(R.id.iv_vip);
        customerServiceButton = rootView.findViewById(R.id.iv_lxkf);
        startText = rootView.findViewById(R.id.tv_start);
        descText = rootView.findViewById(R.id.tv_txt);
        startButton = rootView.findViewById(R.id.iv_btn_start);
        goButton = rootView.findViewById(R.id.iv_btn_go);
        giftButton = rootView.findViewById(R.id.iv_fuli);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // Ignores clicks that arrive before any activity data has been loaded.
                if(activityList!=null&&activityList.size()>0){
                    String action = activityList.get(position).getAction();
                    String title = activityList.get(position).getTitle();
                    RouteHelper.startRoute(getContext(),action,title);
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GiftCenterActivity.class);
                startActivity(intent);
            }
        });
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VipActivity.class);
                startActivity(intent);
            }
        });
        customerServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContactCustomerActivity.class);
                startActivity(intent);
            }
        });
        // Start does not open an activity itself; it sends an ACTION_COURSE_LIST broadcast, and
        // whatever receiver is registered for that action does the navigation.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(AppConstants.ACTION_COURSE_LIST);
                context.sendBroadcast(intent);
            }
        });
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the stored level id to a cate_id: 25 gives 28, 38 gives 41, 159 gives 1,
                // and any other positive id gives id + 1 (10 gives 11). An id of 0 or less falls
                // through to the same broadcast as the start button.
                int leveId = PreferenceStore.getGameLeveId();
                if(leveId>0){
                    int goid = 1;
                    if(leveId == 25){
                        goid = 28;
                    }else if(leveId==38){
                        goid = 41;
                    }else if(leveId==159){
                        goid = 1;
                    }else {
                        goid += leveId;
                    }
                    // Login is required only when goid is above 5 and outside 28..30. For example,
                    // goid 11 needs a login code and also passes type 1, while goid 3 or 29 opens
                    // the answer screen with no login check and no type extra.
                    if(goid>5&&(goid<28||goid>30)){
                        // A non-null login code counts as signed in; without one the user gets a
                        // toast and is sent to LoginActivity instead of the lesson.
                        if(LocalDataStore.findLoginCode()!=null){
                            Intent intent = new Intent(context, CourseLeveAnswerActivity.class);
                            intent.putExtra("cate_id", goid);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }else {
                            ToastUtil.show("请先登录...");
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                        }
                    }else {
                        Intent intent = new Intent(context, CourseLeveAnswerActivity.class);
                        intent.putExtra("cate_id", goid);
                        startActivity(intent);
                    }

                }else {
                    Intent intent = new Intent();
                    intent.setAction(AppConstants.ACTION_COURSE_LIST);
                    context.sendBroadcast(intent);
                }

            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The available width is the screen width minus 32dp. The height keeps the ratio of the
        // two design constants, and the +1 before the int cast rounds fractions up, so a product
        // of 479.4 becomes 480.
        float totalWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context,32);
        int height = (int) (totalWidth * AppConstants.DESIGN_DP_570 / AppConstants.DESIGN_DP_1170 +1);
        // The height is written into the layout params before the banner is configured and before
        // any data is given to it.
        bannerView.getLayoutParams().height = height;
        bannerView.a(new com.zhpan.bannerview.d.a_2() {

            @Override
            public BannerNetHolder b() {
                return new BannerNetHolder();
            }
        })
                .a(new BannerViewPager.a_2() {
                    @Override
                    public void a(int position) {
                        // Guards against page clicks before banners have been loaded.
                        if(bannerList!=null&&bannerList.size()>0){
                            String action = bannerList.get(position).getAction();
                            String title = bannerList.get(position).getTitle();
                            RouteHelper.startRoute(getContext(),action,title);
                        }
                    }
                })
                .c(5000);
        // Appearance is set once, before any data arrives.
        configureBanner(bannerView);

        // The presenter is created only after the banner is set up, so onHomeLoaded always finds a
        // configured banner view to fill.
        presenter = new HomePresenter();
        presenter.attachView(this);
        presenter.loadHome();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(bannerView!=null){
            bannerView.a();
        }
        // The stored level id is read again on each resume, so coming back from a lesson refreshes
        // the labels; any value above 0 counts as a lesson in progress.
        if(PreferenceStore.getGameLeveId()>0){
            startText.setText("继续学习");
            descText.setText("正在学习: "+PreferenceStore.getGameLeveId()+"节");
        }else {
            startText.setText("开始学习");
            descText.setText("点击按钮 开始训练");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.b();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Marquee flipping is tied to onStart/onStop, so it runs only while the fragment is
        // started.
        marqueeView.startFlipping();
    }
    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onActivityCreated.
        presenter.detachView();
    }


    /**
     * Hands the list to the banner view; the style argument is not used here.
     */
    private void setBanners(List<BannerEntity> bannerList, BannerViewPager bannerView, int style) {
        bannerView.a(bannerList);
    }
    /**
     * Chained setup of the banner view that takes pixel offsets from dimension resources and two
     * color resources.
     */
    private void configureBanner(BannerViewPager bannerView) {
        bannerView.m(4)
                .k(0)
                .i(com.zhpan.bannerview.h.a_2.a(8))
                .l(0)
                .h(getResources().getDimensionPixelOffset(R.dimen.dp_6))
                .a(context.getResources().getColor(R.color.red_normal_color)
                        , context.getResources().getColor(R.color.red_checked_color))
                .c(getResources().getDimensionPixelOffset(R.dimen.dp_6)
                        , getResources().getDimensionPixelOffset(R.dimen.dp_12));
    }

    /*********************************************HomeCallback**************************************************************/

    @Override
    public void onLoadComplete() {
        // Content is shown only when both lists are non-empty. Banners with no activities, for
        // example, still give the error layout and the retry button. Because the lists are
        // replaced only by non-empty data, a failed reload after a good one keeps the old content
        // visible.
        super.onLoadComplete();
        if (!(bannerList != null && bannerList.size() > 0 && activityList != null && activityList.size() > 0)) {
            scrollView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
            errorText.setText("网络异常...");
        } else {
            scrollView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHomeLoaded(HomeEntity entity) {
        // A null entity leaves the views unchanged; onLoadComplete then decides what is visible.
        if (entity != null) {
            scrollView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);

            List<BannerEntity> banners = entity.getBanners();
            // A list is replaced only when the new data is non-empty, so an empty response keeps
            // the earlier entries.
            if (banners != null && banners.size() > 0) {
                bannerList.clear();
                bannerList.addAll(banners);
                setBanners(bannerList, bannerView, 2);
            }

            List<BannerEntity> activitys = entity.getActivitys();
            if (activitys != null && activitys.size() > 0) {
                activityList.clear();
                activityList.addAll(activitys);

                // Labels are built in activityList order, so marquee positions line up with the
                // entries used in the click handler.
                List<String> labelList = new ArrayList<>();
                for (BannerEntity bannerEntity : activityList) {
                    labelList.add(bannerEntity.getTitle());
                }
                marqueeView.startWithList(labelList);
            }
        }
    }
}
