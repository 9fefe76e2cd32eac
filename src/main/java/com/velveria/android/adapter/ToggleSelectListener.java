/*
 * Each tap adds or removes one gallery position in the adapter's selected set, then redraws the
 * list so rows show the new selection.
 */
package com.velveria.android.adapter;

import android.view.View;

class ToggleSelectListener implements View.OnClickListener{

        final VelveriaGalleryAdapter adapter;
		private int position;

        public ToggleSelectListener(VelveriaGalleryAdapter adapter, int position){
            this.adapter = adapter;
			this.position = position;
        }

		@Override
		public void onClick(View v) {
			 
			// Positions are stored as strings, so position 3 is kept as "3", and any lookup must
			// use the same String.valueOf form.
			if(adapter.selectedPositions.contains(String.valueOf(position))){
				adapter.selectedPositions.remove(String.valueOf(position));
			} else {
				adapter.selectedPositions.add(String.valueOf(position));
			}
			 
			adapter.notifyDataSetChanged();
		}
}
