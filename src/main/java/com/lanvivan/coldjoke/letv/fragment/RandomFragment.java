/*
 * Shows a random batch of jokes in a list whose clickable footer fetches a new batch. Each
 * randomJoke call shows a frame animation in place of the list and asks the joke manager for a
 * random page. When the data arrives, it hides the animation, refills the adapter's backing list
 * in place and focuses the first row. onCreateView wires the list, adapter and footer once and
 * must run before randomJoke, which uses those views.
 */
package com.lanvivan.coldjoke.letv.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvivan.coldjoke.letv.adapter.JokeListViewAdapter;
import com.lanvivan.coldjoke.letv.bean.JokeModel;
import com.lanvivan.coldjoke.letv.manager.BaseManager;
import com.lanvivan.coldjoke.letv.manager.Jokemanager;
import com.lanvivan.coldjoke_letv.R;

import java.util.ArrayList;
import java.util.List;

public class RandomFragment extends Fragment {
  private ImageView Loading_joke_iv;
  private AnimationDrawable animationDrawable;
  private ListView listview;
  /**
   * Backing list handed to the adapter; it is cleared and refilled in place, never reassigned, so
   * the adapter keeps seeing the current batch.
   */
  private ArrayList<JokeModel> list = null;
  private View footerView;
  private RelativeLayout footer; //footer loader
  private TextView tv_loadmore; //footer loader
  private ProgressBar pb; //footer loader
  private JokeListViewAdapter adapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.random_fragment_layout, null);
    listview = (ListView) view.findViewById(R.id.listview);
    Loading_joke_iv = (ImageView) view.findViewById(R.id.Loading_joke_iv);
    // The image's drawable must be an AnimationDrawable or this cast throws.
    animationDrawable = (AnimationDrawable) Loading_joke_iv.getDrawable();
    footerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_footer, null);
    pb = (ProgressBar) footerView.findViewById(R.id.pb);
    pb.setVisibility(View.GONE);
    tv_loadmore = (TextView) footerView.findViewById(R.id.tv_loadmore);
    tv_loadmore.setText("随机一批笑话");
    footer = (RelativeLayout) footerView.findViewById(R.id.footer);
    footer.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
        randomJoke();
      }
    });
    // Pointing down-focus at themselves keeps D-pad focus on the footer instead of letting it move
    // past the end of the list.
    footerView.setNextFocusDownId(footerView.getId());
    footer.setNextFocusDownId(footer.getId());
    listview.setItemsCanFocus(true);
    listview.addFooterView(footerView);
    list = new ArrayList<JokeModel>();
    adapter = new JokeListViewAdapter(getActivity(), list);
    listview.setAdapter(adapter);
    
    // The first batch starts loading as soon as the view is built.
    randomJoke();
    return view;
  }
  
  public void randomJoke()
  {
    showLoadingAnim();
    // Page size ranges from 15 to 34; for example Math.random() of 0.5 gives 10 + 15 = 25 jokes.
    int limit = (int) (Math.random() * 20) + 15;
    Jokemanager.getInstance().getHomeJokes(getActivity(), "rand", 0, limit, new BaseManager.DataCallback<List<JokeModel>>() {

      @Override
      public void processData(List<JokeModel> data, boolean success) {
        hideLoadingAnim();
        // An empty successful result is handled like a failure, so the previous batch stays in the
        // list.
        if(success && data.size() > 0)
        {
          list.clear();
          list.addAll(data);
          adapter.notifyDataSetChanged();
          listview.setSelection(0);
          // The short delay gives the list a chance to lay out its new rows before child 0 is
          // asked for focus.
          listview.postDelayed(new Runnable() {
            @Override
            public void run() {
              listview.getChildAt(0).requestFocus();
            }
          }, 100);
        }
        else {
          // The fragment may be detached by the time the response arrives, leaving no activity to
          // show the toast with.
          if (getActivity() != null) {
            Toast.makeText(getActivity(), "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
          }
        }
      }});
  }
  
  public void showLoadingAnim(){
    //show loading animation
    Loading_joke_iv.setVisibility(View.VISIBLE);
    listview.setVisibility(View.GONE);
    animationDrawable.start();
  }
  
  /**
   * Posting runs the swap on the thread that owns the list view, whichever thread calls this
   * method.
   */
  public void hideLoadingAnim(){
    //hide loading animation
    listview.postDelayed(new Runnable() {
      public void run() {
        Loading_joke_iv.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
        animationDrawable.stop();
      }
    }, 0);
  }
  
  @Override
  public void onPause() {
    super.onPause();
    // Stops the frame animation when the fragment leaves the foreground; only the next
    // showLoadingAnim starts it again.
    animationDrawable.stop();
  }
}
