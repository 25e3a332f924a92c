/*
 * Holds one bill transaction as plain values that mirror the eight columns of the transaction
 * table. DatabaseManager fills it in one of two ways: through the full constructor, reading
 * columns by position, or through the no-argument constructor plus setters, reading columns by
 * name. The seven-argument form suits rows not yet stored, because addRecord never writes the id.
 */
package veltenix.com.pocketbill.dto;

public class Transaction {

    /**
     * Mirrors TR_ID. It stays 0 until the full constructor or setID sets it, because the database
     * assigns the real key on insert.
     */
    int _id;
    String _date;
    String _billfor;
    String _billNo;
    String _issuer;
    /**
     * Boxed, so it may hold null, and getAmount then returns null instead of a number.
     */
    Double _amount;
    String _type;
    String _imageName;


    public Transaction() {
    }

    //Transaction constructor when all the data inserted
    public Transaction(int id, String date, String billfor, String billNo, String issuer, Double amount, String type, String imageName) {

        this._id = id;
        this._date = date;
        this._billfor = billfor;
        this._billNo = billNo;
        this._issuer = issuer;
        this._amount = amount;
        this._type = type;
        this._imageName = imageName;
    }

    //Transaction constructor without id column which i declared as an primary key.
    public Transaction( String date, String billfor, String billNo, String issuer, Double amount, String type, String imageName) {

        // _id keeps its default 0 here; a real key exists only after the row is inserted and read
        // back.
        this._date = date;
        this._billfor = billfor;
        this._billNo = billNo;
        this._issuer = issuer;
        this._amount = amount;
        this._type = type;
        this._imageName = imageName;
    }


    //Getters of Transaction class
    public int getId() {
        return _id;
    }

    public String getDate() {
        return _date;
    }

    public String getBillFor() {
        return _billfor;
    }

    public String getBillNo() {
        return _billNo;
    }

    public String getIssuer() {
        return _issuer;
    }

    public Double getAmount() {
        return _amount;
    }

    public String getType() {
        return _type;
    }

    public String getImageName() {
        return _imageName;
    }

    //Setters for transaction class.
    public void setDate(String date) {
        this._date = date;
    }

    public void setBillFor(String billFor) {
        this._billfor = billFor;
    }

    public void setBillNo(String billNo) {
        this._billNo = billNo;
    }

    public void setIssuer(String issuer) {
        this._issuer = issuer;
    }

    public void setAmount(Double amount) {
        this._amount = amount;
    }

    public void setType(String type) {
        this._type = type;
    }

    public void setImageName(String imageName) {
        this._imageName = imageName;
    }

    public void setID(int id) {
        this._id = id;
    }

}
