/*
 * Lazily creates one ServerManager by instantiating, through reflection, the class named in
 * subClassName, which must be set before the first getInstance call. If that fails, the stack
 * trace is printed and an implementation whose initServer does nothing is kept for all later
 * calls.
 */
package com.wellebex.abs.manager;

import android.content.Context;

import com.ali.fixHelper;

public abstract class ServerManager
{
	public static String subClassName;

	private static volatile ServerManager serverManager;

	static
	{
		fixHelper.fixfunc(new int[] { 7670, 1 });
	}

	public static ServerManager getInstance()
	{
		if (serverManager == null)
		{
			synchronized (ServerManager.class)
			{
				if (serverManager == null)
				{
					try
					{
						serverManager = (ServerManager) Class.forName(
								subClassName).newInstance();
					} catch (Exception e)
					{
						e.printStackTrace();
						serverManager = new ServerManager()
						{
							@Override
							public void initServer(Context content)
							{
							}
						};
					}
				}
			}
		}
		return serverManager;
	}

	abstract public void initServer(Context content);
}
