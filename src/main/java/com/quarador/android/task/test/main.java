/*
 * On creation, registers an LTask naming bupaiTask, with the server URL and credentials from
 * Global plus sample user values, and submits it through one LTaskManager. A second LTaskManager
 * then removes the task by the same class name and submits again, in that order within onCreate.
 */
package com.quarador.android.task.test;

import android.app.Activity;
import android.os.Bundle;

import com.quarador.android.Global;
import com.quarador.android.task.LTask;
import com.quarador.android.task.LTaskManager;

public class main extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LTaskManager taskManager = new LTaskManager(this);
		if(taskManager != null)
		{
			LTask task = new LTask();
			task.setClassName("com.quarador.android.task.test.bupaiTask");
			task.setServerUrl(Global.getInstance().getServerUrl());
			task.setUserName(Global.getInstance().getUserflag());
			task.setPassWord(Global.getInstance().getPwd());
			task.setUserString("这是用户自定义数据");
			task.setUserInt(100);
			task.setUserFloat(1.1f);
			task.setUserDouble(1.11d);
			taskManager.addTask(task);
			taskManager.submitTask();
		}
		
		LTaskManager s = new LTaskManager(this);
		if(s != null)
		{
			s.removeTask("com.quarador.android.task.test.bupaiTask");
			s.submitTask();
		}
	}
}
