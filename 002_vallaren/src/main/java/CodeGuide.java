/*
 * Entry point that passes the command-line arguments unchanged to Launcher.main.
 */
import com.vallaren.app.Launcher;

public class CodeGuide {
    public static void main(String args[]) throws Exception {
        Launcher.main(args);
    }
}
