package com.wellebex.queue.v1.fragment;

import com.wellebex.patient.v1.fragment.PatientListFragment;

/**
 * 排号选择就诊人的列表(布局中两个：全部就诊人、最近就诊人)，行为同就诊人列表
 */
public class QueueSelectPatientFragment extends PatientListFragment {
}
