/*
 * Runs the service from the command line: prints its version, starts it with the first two
 * arguments, then adds, plays and stops one program per following type-path pair, and finally
 * removes programs and stops.
 */
import tv.pelbevex.vds.VideoDataService;

/**
 * 示例：参数 ROOT URL [TYPE INFO]...
 */
public class Example {
    public static void main(String[] args) {
        VideoDataService vds = VideoDataService.getInstance();
        StringBuffer result = new StringBuffer();
        int code = vds.getVersion(result);
        System.out.println("version " + code + " " + result);
        System.out.println("start " + vds.start(args[0], args[1]));
        // The i + 1 bound skips a trailing unpaired argument, so five arguments give one pair.
        for (int i = 2; i + 1 < args.length; i += 2) {
            StringBuffer handle = new StringBuffer();
            code = vds.addProgram(args[i + 1], handle, Integer.parseInt(args[i]));
            System.out.println("addProgram " + code + " " + handle);
            code = vds.startPlay(handle.toString(), result);
            System.out.println("startPlay " + code + " " + result);
            System.out.println("stopPlay " + vds.stopPlay(handle.toString()));
        }
        System.out.println("removeProgram " + vds.removeProgram());
        System.out.println("stop " + vds.stop());
    }
}
