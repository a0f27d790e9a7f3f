/*
 * Checks the service's call contract on the one shared instance from getInstance: start and stop
 * each succeed only once in a row, addProgram gives distinct handles, startPlay reports the added
 * path, stopPlay succeeds only while playing, removeProgram invalidates handles, and output
 * buffers hold only the current call's result, even on failure. The @After hook stops the service
 * after every test.
 */
package tv.pelbevex.vds;

import static org.junit.Assert.*;
import static tv.pelbevex.vds.VideoDataService.*;

import org.junit.After;
import org.junit.Test;

public class VideoDataServiceTest {

    private static final String PATH = "/tmp/movie.ts";

    private final VideoDataService vds = getInstance();

    @After
    public void stopService() {
        vds.stop();
    }

    /**
     * The start result is ignored, so a second call in one test keeps the service running with
     * earlier handles; the test fails unless addProgram returns 0.
     */
    private String add(int programType) {
        vds.start("/opt/vds", "http://localhost/vds");
        StringBuffer handle = new StringBuffer();
        assertEquals(0, vds.addProgram(PATH, handle, programType));
        return handle.toString();
    }

    @Test
    public void startAndStop() {
        assertTrue(vds.start("/opt/vds", "http://localhost/vds"));
        assertFalse(vds.start("/opt/vds", "http://localhost/vds"));
        assertTrue(vds.stop());
        assertFalse(vds.stop());
    }

    @Test
    public void getVersion() {
        StringBuffer version = new StringBuffer();
        assertEquals(0, vds.getVersion(version));
        assertTrue(version.length() > 0);
    }

    @Test
    public void addProgramGivesDistinctHandles() {
        String first = add(PROGRAM_VOD);
        assertFalse(first.isEmpty());
        assertNotEquals(first, add(PROGRAM_LIVE));
    }

    @Test
    public void startPlayGivesAddress() {
        StringBuffer address = new StringBuffer();
        assertEquals(0, vds.startPlay(add(PROGRAM_FILE), address));
        assertEquals(PATH, address.toString());
    }

    @Test
    public void stopPlayOnlyWhilePlaying() {
        String handle = add(PROGRAM_VOD);
        // Before startPlay, stopping the program fails with -1.
        assertEquals(-1, vds.stopPlay(handle));
        assertEquals(0, vds.startPlay(handle, null));
        assertEquals(0, vds.stopPlay(handle));
        assertEquals(-1, vds.stopPlay(handle));
    }

    @Test
    public void removeProgramForgetsHandles() {
        String handle = add(PROGRAM_LIVE);
        assertEquals(0, vds.removeProgram());
        assertEquals(-1, vds.startPlay(handle, null));
    }

    @Test
    public void bufferHoldsOnlyThisCallsResult() {
        StringBuffer buffer = new StringBuffer("old");
        vds.getVersion(buffer);
        assertFalse(buffer.toString().startsWith("old"));
        // An unknown handle fails with -1 and still empties the buffer.
        assertEquals(-1, vds.startPlay("999", buffer));
        assertEquals("", buffer.toString());
        buffer.append("old");
        assertEquals(-1, vds.addProgram("", buffer, PROGRAM_VOD));
        assertEquals("", buffer.toString());
    }

    @Test
    public void nullBufferStillReturnsCode() {
        // A null buffer is accepted, and the return code is still given.
        assertEquals(0, vds.getVersion(null));
        assertEquals(-1, vds.addProgram("", null, PROGRAM_VOD));
    }
}
