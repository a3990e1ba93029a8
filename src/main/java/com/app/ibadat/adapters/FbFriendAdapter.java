/*
 * Shows Facebook friends or groups as list rows with a picture, a name and an invite action. Rows
 * are recycled through a Holder kept in the view tag. Pictures go through ImageLoader_image with
 * fbimageholder as the placeholder. A tap on the invite text calls back into the hosting
 * FacebookFriendsListActivity with the row position.
 */
package com.app.ibadat.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ibadat.R;
import com.app.ibadat.activities.FacebookFriendsListActivity;
import com.app.ibadat.bean.FbFriendsDetailBean;

import java.util.List;

public class FbFriendAdapter extends BaseAdapter{
	
	private List<FbFriendsDetailBean> fbFriendsDetailBeansArrayList;
	private LayoutInflater layoutInflater;
	private ImageLoader_image imageLoader;
	private Activity activity;
	/**
	 * A value of 1 makes the invite action post to a group for the row's position; any other value
	 * invites a friend.
	 */
	private int friendOrGroupFlag;
	
	public FbFriendAdapter(List<FbFriendsDetailBean> fbFriendsBeanArrayList, Activity activity, int friendOrGroupFlag){
		this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fbFriendsDetailBeansArrayList = fbFriendsBeanArrayList;
		this.imageLoader = ImageLoader_image.getInstance(activity);
		this.activity = activity;
		this.friendOrGroupFlag = friendOrGroupFlag;
	}

	@Override
	public int getCount() {
		return fbFriendsDetailBeansArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return fbFriendsDetailBeansArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		Holder holder;
		// A new row is inflated and its child views are looked up once; reused rows read them back
		// from the tag.
		if(v == null) {
			holder = new Holder();
			v = layoutInflater.inflate(R.layout.fb_friends_listview_item_layout, null);
			holder.fbPicImageView = (ImageView) v.findViewById(R.id.fb_friend_imageview);
			holder.fbusernameTextView = (TextView) v.findViewById(R.id.fb_friend_name_textview);
			holder.fbFriendInviteTextView = (TextView) v.findViewById(R.id.invite_textview);
			v.setTag(holder);
		}else {
			holder = (Holder) v.getTag();
		}
		
		imageLoader.displayImage(fbFriendsDetailBeansArrayList.get(position).getFbFriendPic(), holder.fbPicImageView, false, R.drawable.fbimageholder);
		holder.fbusernameTextView.setText(fbFriendsDetailBeansArrayList.get(position).getFbFriendName());
		
		// The listener is replaced on every bind, so a recycled row calls back with its current
		// position rather than the one it was first built for.
		holder.fbFriendInviteTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cast requires the adapter to be created with a FacebookFriendsListActivity;
				// with any other activity, a tap throws ClassCastException.
				if(friendOrGroupFlag == 1)
					((FacebookFriendsListActivity)activity).postOnGroup(position);
				else
					((FacebookFriendsListActivity)activity).inviteFriend(position);
			}
		});
		
		return v;
	}
	
	private static class Holder {
		TextView fbusernameTextView;
		ImageView fbPicImageView;
		TextView fbFriendInviteTextView;
	}
	
}
