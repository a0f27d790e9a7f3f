package tv.pelbevex.vds;

/**
 * VDS功能实现类
 * 单例模式(VDS本身是单例)
 *
 */
public class VideoDataService {
    static{
        // Loads the native library once when the class initializes; every native method below
        // fails with UnsatisfiedLinkError if it is absent.
        System.loadLibrary("VDS");
    }

    private static VideoDataService instance = null;

    private VideoDataService() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static VideoDataService getInstance() {
        if (instance == null) {
            instance = new VideoDataService();
        }
        return instance;
    }

    /**
     * Never read or written in the shown code; start and stop do not update it.
     */
    private boolean isInit = false;

    /**
     * VDS程序初始化，开启VDS程序。
     * @param serverURL VDS程序加载根路径
     * @param HttpUrl VDS程序及配置中文件远程路径
     * @return true 初始化成功，false,初始化失败。
     */
    public synchronized native boolean start(String serverURL, String HttpUrl);

    /**
     * VDS程序退出，关闭VDS程序
     * @return true 退出成功,false退出失败。
     *
     */
    public synchronized native  boolean stop();

    /**
     * 获取版本信息的方法底层实现。
     * @param resultStr  版本信息。
     */
    private native int getVersion(TransferData resultStr);

    /**
     * 获取版本信息的方法上层实现。
     * @param resultStr  版本信息。
     */
    public int getVersion(StringBuffer resultStr){
        if(resultStr==null){
            // A null buffer is replaced locally, so the caller cannot read the result back; only
            // the return code reaches them in that case.
            resultStr = new StringBuffer();
        }
        // Clears any previous contents so the caller's buffer holds only this call's result; a
        // reused buffer would otherwise accumulate old version text.
        resultStr.delete(0,resultStr.length());
        TransferData resultTd = new TransferData();
        int code = getVersion(resultTd);
        // The native side fills the holder, and its result may stay null; then the buffer is left
        // empty rather than holding the text "null".
        if(resultTd!=null && resultTd.getResult()!=null){
            resultStr.append(resultTd.getResult());
        }else{
            resultStr.append("");
        }
        return code;
    }

    /**
     * Values passed as programType; the native layer interprets them, and other values are not
     * checked here.
     */
    public static final int PROGRAM_VOD  = 0x0000; //点播节目
    public static final int PROGRAM_LIVE = 0x0001; //直播节目
    public static final int PROGRAM_FILE = 0x0002; //本地FILE,传递路径过来

    /**
     * 添加节目的方法底层实现。
     * @param infoXml 播放所需的xml数据串。
     * @param playHandle  添加节目后的句柄。
     */
    private native int addProgram(String infoXml, TransferData playHandle, int programType);

    /**
     * 添加节目的方法上层实现。
     * @param infoXml 播放所需的xml数据串。
     * @param playHandle  添加节目后的句柄。
     */
    public int addProgram(String infoXml, StringBuffer playHandle, int programType){
        if(playHandle==null){
            playHandle = new StringBuffer();
        }
        playHandle.delete(0, playHandle.length());
        TransferData playHandleTd = new TransferData();
        // The handle written here is what startPlay and stopPlay take as playHandle.
        int code = addProgram(infoXml, playHandleTd, programType);
        if(playHandleTd!=null && playHandleTd.getResult()!=null){
            playHandle.append(playHandleTd.getResult());
        }else{
            playHandle.append("");
        }
        return code;
    }

    /**
     * 开始播放节目的方法底层实现。
     * @param playHandle 播放句柄。
     * @param playinfo  播放地址数据串。
     */
    private native int startPlay(String playHandle, TransferData playinfo);

    /**
     * 开始播放节目的方法上层实现。
     * @param playHandle 播放句柄。
     * @param playinfo  播放地址数据串。
     */
    public int startPlay(String playHandle, StringBuffer playinfo){
        if(playinfo==null){
            playinfo = new StringBuffer();
        }
        playinfo.delete(0, playinfo.length());
        TransferData playinfotd = new TransferData();
        int code = startPlay(playHandle, playinfotd);
        if(playinfotd!=null && playinfotd.getResult()!=null){
            playinfo.append(playinfotd.getResult());
        }else{
            playinfo.append("");
        }
        return code;
    }


    /**
     *  停止播放节目的方法底层实现。
     * @param playHandle 播放句柄。
     */
    public native int stopPlay(String playHandle);



    /**
     * 删除所有节目的方法底层实现。
     */
    public native int removeProgram();

}
