/*
 * Runnable that, when run, gets the MainController that OutputFileWriter holds for the stored
 * watcher and passes it the stored arguments to open.
 */
package com.vallaren.license;

final class ArgumentForwarder implements Runnable
{
    private final String[]       arguments;
    private final OutputFileWriter watcher;

    ArgumentForwarder(String[] arguments, OutputFileWriter watcher)
    {
        this.arguments = arguments;
        this.watcher   = watcher;
    }

    public void run()
    {
        MainController controller = OutputFileWriter.getOutputTarget(watcher);
        MainController.forwardArguments(controller, arguments);
    }

}
