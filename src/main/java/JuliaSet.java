/**
 *
 * Klasa ta jest używana do uruchamiania programu.
 *
 */
public class JuliaSet
{

    /**
     * Tworzy nowy formularz MainForm.
     * Ta procedura jest używana by uruchomic program. Tworzy nowy obiekt MainForm
     * (obsługa głowengo okna programmu), ustawia tytuł i uruchamia program.
     * @param args The command line arguments.
     */
    public static void main(String[] args)
    {
        // Creates the main window and sets its title before it is shown.
        MainForm frame = new MainForm();
        frame.setTitle("Julia Set");
        frame.setVisible(true);
    }
}
