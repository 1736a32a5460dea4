/*
 * Handles the answer to the refresh confirmation. OK locks the menu and starts a meta-compared
 * download; Cancel only closes the dialog.
 */
package com.lorlezo.bftssquiz;

import android.content.DialogInterface;

class RefreshConfirmListener implements DialogInterface.OnClickListener {
  final MainActivity activity;
  
  RefreshConfirmListener(MainActivity act) {
	activity = act;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
	switch (which) {
	case DialogInterface.BUTTON_POSITIVE:
	  // These buttons stay locked until updateButtons runs after the new data has been parsed.
	  activity.findViewById(R.id.btn_main_start).setEnabled(false);
	  activity.findViewById(R.id.btn_main_endurance).setEnabled(false);
	  activity.findViewById(R.id.btn_main_refresh).setEnabled(false);
	  activity.findViewById(R.id.btn_main_settings).setEnabled(false);
	  activity.findViewById(R.id.btn_main_quit).setEnabled(false);
	  activity.downloadQuiz(true);
	  break;
	case DialogInterface.BUTTON_NEGATIVE:
	  dialog.dismiss();
	  break;
	}
  }
}
