package com.alrilix.tablet.app;

import android.view.View;

import com.alrilix.model.Data;
import com.alrilix.util.PersistanceManager;

/**
 * The detail screen of a favourite, offline: shows the fields stored with Data.fevourite. What
 * needs the network (website, route, shares) is not shown; the plus button, shown as a minus,
 * removes the favourite.
 */
public class CompanyDetaliFromDataBase extends CompanyDetailActivity {

	@Override
	protected void showCompany() {
		final FavorateActivity.Favorieten favourite = Data.fevourite;
		showFields(favourite.getName(), favourite.getAdres(), favourite.getZipcode(),
				favourite.getCity(), favourite.getPhone1(), favourite.getEmail(),
				favourite.getWebadres());
		webAddress.setVisibility(View.GONE);
		rowMap.setVisibility(View.GONE);
		facebookButton.setVisibility(View.GONE);
		twitterButton.setVisibility(View.GONE);

		plus.setImageResource(R.drawable.minus_pressed);
		plus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PersistanceManager.getInstance(context).deleteFavoId(favourite.getId());
				finish();
			}
		});
	}
}
