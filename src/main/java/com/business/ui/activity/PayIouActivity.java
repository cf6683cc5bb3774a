package com.business.ui.activity;

/*
 * @用途：白条付款. Started by IouFragment with "price" (the chosen slips' total) and "guid" (the
 * payment number savezhifuno gave them); pays it as PayConfirmActivity does.
 */
public class PayIouActivity extends PayConfirmActivity {

	@Override
	protected void initParams() {
		super.initParams();
		mTitle = "白条付款";
	}
}
