/*
 * Estimates this process's CPU share by reading cumulative tick counters from /proc/stat and
 * /proc/<pid>/stat twice, 360 ms apart, and dividing the process delta by the system delta. Each
 * reader returns 0 when its file cannot be read.
 */
package cn.belrador.genericframework.tools;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceInfoUtil {
    /**
     * 获取当前进程占总CPU时间的使用率
     *
     * @return 返回的占用率为0-1之间的系数，即换算为百分数需要*100
     */
    public static float getCpuUsage() {
        // At both ends the system total is read just before the process time, so the two deltas
        // cover nearly the same window.
        float total1Start = getTotalCpuTime();
        float procStart = getProcessCpuTime();

        try {
            // Sampling window between the two readings; an interrupt cuts it short, the ratio is
            // still computed and the interrupt is kept for the caller.
            Thread.sleep(360);
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }

        float total2End = getTotalCpuTime();
        float procEnd = getProcessCpuTime();

        float totalDelta = total2End - total1Start;
        // Example: if system ticks rise by 400 and process ticks by 20, the result is 0.05; a zero
        // or negative system delta returns 0 instead of dividing.
        return totalDelta > 0 ? (procEnd - procStart) / totalDelta : 0;
    }

    /**
     * 方法描述：getTotalCpuTime
     **/
    public static long getTotalCpuTime() {
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();

            if (load != null) {
                cpuInfos = load.split(" ");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The first line starts with "cpu" followed by two spaces, so splitting on one space
        // leaves an empty token at index 1, and user through softirq sit at indices 2 to 8.
        return cpuInfos != null ? Long.parseLong(cpuInfos[2])
                + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5])
                + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]) : 0;
    }

    /**
     * 方法描述：getProcessCpuTime
     **/
    public static long getProcessCpuTime() {
        String[] cpuInfos = null;
        try {
            int pid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            if (load != null) {
                cpuInfos = load.split(" ");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Indices 13 to 16 are utime, stime, cutime and cstime, so time from waited-for children
        // counts toward the process.
        return cpuInfos != null ? Long.parseLong(cpuInfos[13])
                + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
                + Long.parseLong(cpuInfos[16]) : 0;
    }
}
