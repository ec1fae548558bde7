/*
 * Adds a draggable red "stack" label to an activity's content view; tapping it shows a dialog, and
 * writes a log line, listing every recorded task, that task's activities from top to bottom and
 * their support fragments nested to any depth. The task and activity data comes from the framework
 * Environment reached through FrameworkFacade, so the framework must be initialized before the
 * label is tapped. In the listing, "[*]" marks the path from the current task to its top activity
 * and down through each last-listed fragment, and "(h)" marks a hidden fragment. The activity
 * passed in must be a FragmentActivity, because it is cast to one to watch its fragment back
 * stack.
 */
package cn.belrador.genericframework.basic;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Stack;

/**
 * 用来追踪Activity 和 Fragment的显示
 */
public class DebugStackTool {
	/**
	 * One indentation step for nested fragment lines; each level of fragment depth adds one copy.
	 */
	private String indent = "    ";
	
    public void showDebugView(final Activity activity) {
        // 1、获取目标View所在的Activity的decorView，decorView的内容视图的ID为content

        FrameLayout contentLayout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);

        // 3、设置初始位置、宽高等，ps:可以根据具体需求需改，此处都是以像素为单位
        final TextView stackView = new TextView(activity);
        stackView.setText("stack");
        stackView.setGravity(Gravity.CENTER);
        stackView.setBackgroundColor(Color.RED);
        stackView.setPadding(20, 30, 20, 30);
        // wrap_content 是包裹内容
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        // Starting position in pixels, measured from the top-left of the content view.
        params.topMargin = 1500;
        params.leftMargin = 20;
        stackView.setLayoutParams(params);
        stackView.setClickable(true);

        // 4、设置触摸事件，通过MotionEvent的ACTION_DOWN和ACTION_MOVE拖动View
        stackView.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates of the finger at touch-down; each move is measured against
            // these.
            int lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();

                        // The margins are saved at touch-down so each move sets an absolute offset
                        // from where the drag began instead of adding up deltas, e.g. leftMargin
                        // 20 and rawX 100 at down, then rawX 130 on move, gives dx 30 and
                        // leftMargin 50.
                        leftMargin0 = params.leftMargin;
                        topMargin0 = params.topMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        params.leftMargin = leftMargin0 + dx;
                        params.topMargin = topMargin0 + dy;
                        stackView.setLayoutParams(params);

                        // Move events are consumed, while DOWN and UP fall through and return
                        // false, so the view's own touch handling still sees the press and release
                        // that make a click.
                        return true;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        // Any other action, such as a cancel, is consumed here.
                        return true;
                }

                return false;
            }

            // Margins captured when the current drag started, read by every following move event.
            int leftMargin0;
            int topMargin0;
        });

        // 5、设置点击事件
        stackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The dump is built when the label is tapped, so it reflects the stacks at that
            	// moment.
            	String stackInfo = dumpStackInfo();
            	
            	TextView tv = new TextView(activity);
            	tv.setText(stackInfo);
            	tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            	
                new AlertDialog.Builder(activity)
                .setView(tv)
                .setNegativeButton("关闭", null)
                .create()
                .show();

                // The same text also goes to the debug log, so it can be read after the dialog is
                // closed.
                Log.d("BaseActivity", stackInfo);
            }

        });

        // 6、添加到目标Activity的DecorView中，这样就可以在DecorView上看到这个TextView了
        contentLayout.addView(stackView);

        // 7、Fragment Backstack变化后，Fragment可能会覆盖在这个TextView上方，
        // 因此在Backstack变化时把它重新添加到最上层
        FragmentManager supportFragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();

        // 监听Backstack变化
        supportFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Re-adding only runs when the back stack holds at least one entry; popping back
                // to an empty stack leaves the label where it is.
                if (supportFragmentManager
                        .getBackStackEntryCount() >= 1) {
                    // 获取父View
                    ViewGroup parent = (ViewGroup) stackView
                            .getParent();

                    // Removing and then adding again makes the label the last child of its parent,
                    // so it is drawn above fragments added after it; if it has no parent, nothing
                    // is done.
                    if (parent != null) {
                        parent.removeView(stackView);// 需要先移除
                        parent.addView(stackView);// 再次添加
                    }
                }
            }
        });
    }
    
    /**
     * Builds the text tree: one header line per task id, then for each activity in that task, top
     * first, a line followed by its fragment tree.
     */
    private String dumpStackInfo() {
    	SparseArray<Stack<Activity>> activityStacks = FrameworkFacade.getInstance().getEnvironment().getActivityStacks();
    	Activity current = FrameworkFacade.getInstance().getEnvironment().getCurrentActivity();
    	StringBuilder sb = new StringBuilder();
    	
    	// Without stacks or a current activity, only a placeholder line is returned.
    	if(activityStacks==null || current==null) {
    		sb.append("No TaskRecord.");
    		return sb.toString();
    	}
    	
    	for (int i=0; i<activityStacks.size(); i++) {
    		// Keys of the sparse array are task ids; the current task is the one whose id matches
    		// the current activity's task.
    		Integer taskId = activityStacks.keyAt(i);
    		Stack<Activity> stack = activityStacks.get(taskId);
    		boolean isCurrentTask;
    		
    		if(taskId == current.getTaskId()) {
    			sb.append("[*] Task Id:" + taskId);
    			sb.append('\n');
    			isCurrentTask = true;
    		} else {
    			sb.append("[ ] Task Id:" + taskId);
    			sb.append('\n');
    			isCurrentTask = false;
    		}
    		
    		// A task with an empty or missing stack still gets its header line, just no activity
    		// lines under it.
    		if(stack==null || stack.size() <= 0) continue;
    		// Walks from the end of the stack, the most recently pushed activity, to the bottom;
    		// only that first entry of the current task gets "[*]".
    		for (int j = stack.size()-1; j>=0; j--) {
    			Activity activity = stack.get(j);
    			boolean isCurrentSubActivity;
    			String activityName = activity.getClass().getSimpleName();
    			
    			if (isCurrentTask && j == stack.size()-1) {
    				sb.append("    [*] Activity:" + activityName);
                    sb.append('\n');
                    isCurrentSubActivity = true;
    			} else {
    				sb.append("    [ ] Activity:" + activityName);
                    sb.append('\n');
                    isCurrentSubActivity = false;
    			}
    			
    			// Activities that are not FragmentActivity are listed without any fragment lines.
    			if(!(activity instanceof FragmentActivity)) continue;
    			
    			FragmentActivity fragmentActivity = (FragmentActivity) activity;
    			FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
				
    			List<Fragment> fragments = fragmentManager.getFragments();
				if (fragments == null || fragments.size() <= 0) continue;
				
	    		// Fragments are also listed from the end of the manager's list backwards; in the
	    		// marked activity, the entry at the last index is marked, so with fragments [A,
	    		// B], B is marked and A is not, and null slots are skipped.
	    		for (int m = fragments.size() - 1; m >= 0; m--) {
	    			Fragment fragment = fragments.get(m);
	    			if(fragment == null) continue;
	    			
	                if (isCurrentTask && isCurrentSubActivity && m == fragments.size() - 1) {
	                    sb.append("        [*] Fragment:" + fragment.getClass().getSimpleName());
	                    sb.append(fragment.isHidden()?"(h)":"");
	                    sb.append('\n');
	                    
	                    // Nested fragments start at 3 indents (12 spaces), one level deeper than
	                    // the 8-space top-level fragment lines.
	                    appendFragmentTree(sb, fragment, true, 3);
	                } else {
	                    sb.append("        [ ] Fragment:" + fragment.getClass().getSimpleName());
	                    sb.append(fragment.isHidden()?"(h)":"");
	                    sb.append('\n');
	                    appendFragmentTree(sb, fragment, false, 3);
	                }
	    		}
    		}
    	}	
    	
    	return sb.toString();
    }
    
    /**
     * Recursively appends a fragment's child fragments, one indent deeper per level; a child is
     * marked only if its parent was marked and the child is at the last index of the parent's
     * child list, so a single marked chain runs down the tree.
     */
    private void appendFragmentTree(StringBuilder sb, Fragment parent, boolean isLastFragmentSelected, int tabs) {
    	FragmentManager supportFragmentManager = parent.getChildFragmentManager();
    	// No child manager ends the recursion for this branch, as does an empty or null child list
    	// below.
    	if(supportFragmentManager == null) return;
    	
    	List<Fragment> fragments = supportFragmentManager.getFragments();
		if (fragments == null || fragments.size() <= 0) return;
		
		for (int m = fragments.size() - 1; m >= 0; m--) {
			Fragment fragment = fragments.get(m);
			if(fragment == null) continue;
			
			for(int i=0; i<tabs; i++) {
				sb.append(indent);
			}
			
            // For tabs 3, a marked child prints as 12 spaces plus "[*] Fragment:", and its own
            // children are then printed at 4 indents.
            if (isLastFragmentSelected && m == fragments.size() - 1) {
                sb.append("[*] Fragment:" + fragment.getClass().getSimpleName());
                sb.append(fragment.isHidden()?"(h)":"");
                sb.append('\n');
                appendFragmentTree(sb, fragment, true, tabs+1);
            } else {
                sb.append("[ ] Fragment:" + fragment.getClass().getSimpleName());
                sb.append(fragment.isHidden()?"(h)":"");
                sb.append('\n');
                appendFragmentTree(sb, fragment, false, tabs+1);
            }
		}
    }
}
