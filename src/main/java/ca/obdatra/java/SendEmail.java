package ca.obdatra.java;

import ca.obdatra.common.RowColLayout;
import ca.obdatra.common.RowLayout;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Send email with appended image.
 */
public class SendEmail extends JDialog implements ActionListener
{

   private static String CLOSE_COMMAND = "close";
   private static String SEND_COMMAND = "send";

   private File file;

   private JTextField fromField;
   private JTextField toField;
   private JTextField subField;
   private JTextArea messageText;

   private JButton sendButton;
   private JButton closeButton;

   public SendEmail(File file)
   {
      String from = "";

      this.file = file;

      try
      {
         // The default sender is user@hostname; if the host lookup fails the field is left empty
         // for the user to fill in.
         from = System.getProperty("user.name") + "@" + InetAddress.getLocalHost().getHostName();
      }
      catch (Exception e)
      {
         e.printStackTrace();
         from = "";
      }

      JPanel base = new JPanel(new RowLayout(RowLayout.CENTER));

      JPanel form = new JPanel(new RowColLayout(5, 5));
      form.setBorder(new EmptyBorder(5, 5, 5, 5));

      form.add("0,0", new JLabel("To"));
      form.add("0,1", toField = new JTextField(30));

      form.add("1,0", new JLabel("From"));
      form.add("1,1", fromField = new JTextField(30));
      fromField.setText(from);

      form.add("2,0", new JLabel("Attachment"));
      form.add("2,1", new JLabel(file.getName()));

      form.add("3,0", new JLabel("Subject"));
      form.add("3,1", subField = new JTextField(30));

      form.add("4,0", new JLabel("Message"));
      messageText = new JTextArea();
      messageText.setLineWrap(true);
      messageText.setWrapStyleWord(true);

      JScrollPane scroll = new JScrollPane(messageText);
      scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
      scroll.setPreferredSize(new Dimension(400, 100));
      form.add("4,1", scroll);

      base.add(form);

      JPanel buttons = new JPanel(new RowLayout(RowLayout.CENTER, 5, 5));

      buttons.add(sendButton = new JButton("Send"));
      sendButton.setActionCommand(SEND_COMMAND);
      sendButton.addActionListener(this);

      buttons.add(closeButton = new JButton("Close"));
      closeButton.setActionCommand(CLOSE_COMMAND);
      closeButton.addActionListener(this);

      base.add(buttons);

      setContentPane(base);
      pack();
      centerFrame();
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      // Modal and shown last, so the constructor, and the caller that created it, block until this
      // dialog closes.
      setModal(true);
      toFront();
      setVisible(true);
   }

   public void doClose()
   {
      setVisible(false);
      dispose();
   }

   /**
    * Set dialog position
    */
   public void centerFrame()
   {
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      int w = getSize().width;
      int h = getSize().height;
      int x = (dim.width - w) / 2;
      int y = (dim.height - h) / 2;
      setLocation(x, y);
   }

   /**
    * Handle actions - send and close commands
    */
   @Override
   public void actionPerformed(ActionEvent e)
   {
      String actionCommand = e.getActionCommand();

      if (actionCommand.equals(CLOSE_COMMAND))
      {
         doClose();
      }
      else if (actionCommand.equals(SEND_COMMAND))
      {
         send(fromField.getText(), toField.getText(), subField.getText(), messageText.getText(), file);
      }
   }

   /**
    * Send email with attached image
    * 
    * @param from
    * @param to
    * @param subject
    * @param messageText
    * @param appendedFile
    * @return whether it was send or not
    */
   public boolean send(String from, String to, String subject, String messageText, File appendedFile)
   {
      boolean result = false;

      // JavaMail reads its settings, such as mail.smtp.host, from the JVM system properties;
      // getDefaultInstance returns the first session created, so later property changes are not
      // picked up.
      Properties properties = System.getProperties();
      Session session = Session.getDefaultInstance(properties);
      try
      {
         // create a message
         Message message = new MimeMessage(session);
         message.setFrom(new InternetAddress(from));
         // parse accepts a comma-separated list, so several recipients can be entered; a malformed
         // address throws AddressException, a MessagingException caught below.
         message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
         message.setSubject(subject);

         // create message body
         message.setText(messageText);

         MimeBodyPart messageBodyPart = new MimeBodyPart();
         Multipart multipart = new MimeMultipart();

         // message text part
         messageBodyPart.setText(messageText);
         multipart.addBodyPart(messageBodyPart);

         // create MimeBodyPart object for the attachment
         messageBodyPart = new MimeBodyPart();

         // set DataHandler object to the attachment part and set filename
         String filepath = appendedFile.getAbsolutePath();
         String fileName = appendedFile.getName();
         DataSource source = new FileDataSource(filepath);
         messageBodyPart.setDataHandler(new DataHandler(source));
         // Only the bare file name is sent, not the local directory.
         messageBodyPart.setFileName(fileName);
         multipart.addBodyPart(messageBodyPart);

         // set the multipart object to the message object
         message.setContent(multipart);

         // send message
         Transport.send(message);
         JOptionPane.showMessageDialog(null, "Email sent");

         result = true;
      }
      catch (MessagingException e)
      {
         JOptionPane.showMessageDialog(null, HIPS.exceptionToString(e), "Send Error", JOptionPane.ERROR_MESSAGE);
         e.printStackTrace();
      }

      return result;
   }// end method
}// end class
