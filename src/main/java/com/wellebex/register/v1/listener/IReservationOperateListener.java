package com.wellebex.register.v1.listener;

/**
 * 挂号订单的操作按钮
 */
public interface IReservationOperateListener {

	/** 再次预约 */
	void onReOrder(long docId, String docName, String docTitle, String sectName, long sectId, long hosArea, long deptId,
			String deptName);

	/** 评价 */
	void onEvaluate(long regId, long patId);

	/** 取消或退号 */
	void onCancel(long regId, long patId, boolean hasPayed, String offName, String docName, String docTitle,
			String patName, String patIdCard, Double cost, String orderTime, Integer regType);

	/** 病情补充 */
	void onComplaint();

	/** 立即支付 */
	void onPay(long regId);

	/** 就诊证明 */
	void onCertificate();

	/** 删除订单 */
	void onDelete(long regId);
}
