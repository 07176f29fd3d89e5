import com.vallaren.debug.model.CommandServer;

/**
 * Main launcher class for the debug server.
 */
public class JDWPServer {
    private static final boolean DEBUG = false;

    /**
     * Main entry point.  Command line parameters:
     * <p>
     * <tt>java JDWPServer <i>port</i> <i>program</i> <i>hostname</i> <i>program args</i></tt>
     * </p>
     * Prints the usage text and exits when fewer than four arguments are given or the port is
     * not a number.
     * @param args Command-line arguments.
     */
    public static void main(String args[]) {
        if (args.length < 4) exitWithUsage();
        int port = 20500;
        try {
            port = Integer.parseInt(args[0]);
        } catch (NumberFormatException e) {
            exitWithUsage();
        }
        String vmjdwp = args[1];
        String hostname = args[2];
        String[] vmargs = new String[args.length - 3];
        for (int i=3; i<args.length; i++) {
            vmargs[i-3] = args[i];
        }
        /*
         * Start up the command server.
         */
        new CommandServer(port, hostname, vmjdwp, vmargs);
    }

    private static void exitWithUsage() {
        System.out.println(unscramble(""));
        System.exit(-1);
    }

    /**
     * Decodes a string scrambled by shifting each character with a repeating key.
     */
    private static String unscramble(String s) {
        char chars[] = s.toCharArray();
        char key[] = "".toCharArray();
        int charLength = chars.length;
        int keyLength = key.length;
        for (int i = 0; i < charLength; i++) {
            int keyOffset = i % keyLength;
            int n = chars[i] - key[keyOffset];
            if (n <= 0) {
                n += 127;
            }
            chars[i] = (char) n;
        }
        return new String(chars);
    }
}
