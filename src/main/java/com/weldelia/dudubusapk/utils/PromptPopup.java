/*
 * Shows a centered popup with an optional title, an optional content view, and cancel and ok
 * buttons that both just close it. The host window is dimmed while the popup is open. The popup
 * and its view are built on the first showPrompt call and reused afterwards. WindowAlphaHelper
 * sets the host window to 0.3 alpha on show, and the dismiss listener restores 1.0.
 */
package com.weldelia.dudubusapk.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;

public class PromptPopup {
	private Context context;
	private PopupWindow popupWindow;
	private View promptView;
	private Window window;
	
	public PromptPopup(Context context, Window window) {
		this.context = context;
		this.window = window;
	}
	
	public void showPrompt(String str_title, View content, View parent){
		// Because the popup is built only once, the title and content passed to later calls are
		// ignored, and those calls only show the cached popup again.
		if(popupWindow == null){
			if(promptView == null){
				promptView = LayoutInflater.from(context).inflate(R.layout.common_prompt_pop, null);
				
				TextView tv_title = (TextView) promptView.findViewById(R.id.tv_prompt_title);
				LinearLayout ll_content = (LinearLayout) promptView.findViewById(R.id.ll_prompt_content);
				
				if(str_title == null || "".equals(str_title)){
					tv_title.setVisibility(View.GONE);
				}
				else{
					tv_title.setText(str_title);
				}
				
				if(content == null){
					ll_content.setVisibility(View.GONE);
				}
				else{
					// The content view is added to this popup's container once and stays there for
					// as long as the popup is reused.
					ll_content.addView(content);
					ll_content.setVisibility(View.VISIBLE);
				}
				
				TextView tv_cancel = (TextView) promptView.findViewById(R.id.tv_cancel);
				TextView tv_ok = (TextView) promptView.findViewById(R.id.tv_ok);
				
				tv_cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(popupWindow != null && popupWindow.isShowing()){
							popupWindow.dismiss();
						}
					}
				});
				
				tv_ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(popupWindow != null && popupWindow.isShowing()){
							popupWindow.dismiss();
						}
					}
				});
			}
			
			 popupWindow = new PopupWindow(promptView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			 // The width is fixed at 320dp, converted by DisplayInfo.dp2px, and replaces the
			 // WRAP_CONTENT width; the height stays at wrap content.
			 popupWindow.setWidth(DisplayInfo.dp2px(context, 320.0f));
			 popupWindow.setTouchable(true);
			 popupWindow.setFocusable(true);
			 // A focusable PopupWindow with a non-null background closes on touches outside it and
			 // on Back; these paths also run the dismiss listener below.
			 popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));

			 popupWindow.setAnimationStyle(R.style.AnimScale);
			 // Every way of closing the popup ends here, so the host window's alpha is always
			 // restored to 1.0.
			 popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				 @Override
				 public void onDismiss() {
					 WindowAlphaHelper helper=new WindowAlphaHelper(window);
					 helper.setBackgroundAlpha(1.0f);
				 }
			 });

		}
		
		// This check skips dimming and showing again when the popup is already on screen.
		if(popupWindow != null && !popupWindow.isShowing() ){
			WindowAlphaHelper helper=new WindowAlphaHelper(window);
			helper.setBackgroundAlpha(0.3f);
			
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}
}
