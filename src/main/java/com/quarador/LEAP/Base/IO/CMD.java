/*
 * Runs external commands and gathers their output. run prints standard error and standard output,
 * each decoded as GBK. run2 passes the command as separate arguments and returns standard output
 * as text. Both methods are static synchronized, so only one command per class runs at a time.
 */
package com.quarador.LEAP.Base.IO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CMD {
	public static synchronized void run(String cmd) throws IOException {
		System.out.println("run command : " + cmd);
		try {
			InputStream in;
			String result = "";
			Process process = Runtime.getRuntime().exec(cmd);// 使用该方法可以打开外部程序
			final InputStream out = process.getInputStream();
			final StringBuffer outResult = new StringBuffer();
			// Standard output is read on its own thread while this thread reads standard error, so
			// neither pipe fills up and stalls the child process.
			Thread outThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						byte[] b = new byte[1024];
						int k;
						while ((k = out.read(b)) != -1) {
							outResult.append(new String(b, 0, k, "GBK"));
						}
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
			outThread.start();
			in = process.getErrorStream();
			byte[] re = new byte[1024];
			int n;
			while ((n = in.read(re)) != -1) {
				result = result + new String(re, 0, n, "GBK");
			}
			in.close();
			System.out.println(result);

			// Joining here makes sure outResult holds all of standard output before it is printed.
			outThread.join();

			System.out.println(outResult);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * @param cmd
	 * @return
	 * @function 执行系统命令, 返回执行结果
	 */
	public static synchronized String run2(String... cmd) {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(cmd);
			StringBuffer stringBuffer = new StringBuffer();
			// Only standard output is kept. Standard error goes into a throwaway buffer, but it is
			// still read so the child never blocks on a full pipe.
			Thread outDrainer = new Thread(new StreamDrainer(process.getInputStream(), stringBuffer));
			outDrainer.start();
			Thread errDrainer = new Thread(new StreamDrainer(process.getErrorStream(), new StringBuffer()));
			errDrainer.start();
			// Closing stdin gives the child end of input. After that, waitFor and both joins make
			// sure the buffer is complete before toString.
			process.getOutputStream().close();
			process.waitFor();
			outDrainer.join();
			errDrainer.join();

			return stringBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return null;

	}

	static class StreamDrainer implements Runnable {
		private InputStream source;
		private StringBuffer output;

		public StreamDrainer(InputStream ins, StringBuffer stringBuffer) {
			this.source = ins;
			this.output = stringBuffer;
		}

		@Override
		public void run() {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(source));
				while (true) {
					String line = reader.readLine();
					if (line == null) {
						break;
					}
					// Empty lines are dropped and each kept line ends with a newline. Lines "a",
					// "", "b" therefore give "a", newline, "b", newline.
					if (!line.equals("")) {
						output.append(line);
						output.append("\n");
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
