/*
 * Shows album thumbnails in a RecyclerView. An item whose url equals the ADD_PHOTOS marker is
 * drawn as the bundled add-photos drawable instead of a remote picture. Each bind attaches a new
 * AlbumImageClickListener built from the adapter, the bound item and its holder.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VoiceAlbumBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VoiceDetailAlbumAdapter extends RecyclerView.Adapter<VoiceDetailAlbumAdapter.AlbumHolder> {

	private List<VoiceAlbumBean> albums;
	private Context context;
	/**
	 * Marker that callers place in an item's url to get the add-photos tile; it is compared with
	 * equals, so the text must match exactly.
	 */
	public static final String ADD_PHOTOS = "ADD_PHOTOS";
	ItemClickListener itemClickListener;

	public VoiceDetailAlbumAdapter(Context context, List<VoiceAlbumBean> albums, ItemClickListener itemClickListener) {
		this.context = context;
		this.albums = albums;
		this.itemClickListener = itemClickListener;
	}


	@Override
	public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AlbumHolder(LayoutInflater.from(context)
				.inflate(R.layout.adapter_voice_detail_album, parent, false));
	}

	@Override
	public void onBindViewHolder(AlbumHolder holder, int position) {
		VoiceAlbumBean voiceAlbumBean = albums.get(position);
		if (ADD_PHOTOS.equals(voiceAlbumBean.getUrl())) {
			holder.imageView.setImageURI(Uri.parse(
					"res://" + context.getPackageName() + "/" + R.drawable.voice_add_photos));
		} else if (!TextUtils.isEmpty(voiceAlbumBean.getUrl_s())) {
			holder.imageView.setImageURI(Uri.parse(voiceAlbumBean.getUrl_s()));
		} else {
			// An item with no small-image URL clears the view with a null Uri, so a recycled tile
			// does not keep the previous picture.
			holder.imageView.setImageURI((Uri) null);
		}

		holder.imageView.setOnClickListener(new AlbumImageClickListener(this,voiceAlbumBean,holder));
	}

	@Override
	public int getItemCount() {
		return albums == null ? 0 : albums.size();
	}

	final class AlbumHolder extends RecyclerView.ViewHolder {

		private SimpleDraweeView imageView;

		AlbumHolder(View itemView) {
			super(itemView);
			imageView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
		}
	}
	public interface ItemClickListener{
		void onItemClick(View v,VoiceAlbumBean voiceAlbumBean,int position);
	}
}
