package AGJ;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * JCE协议，登录请求返回结构
 * 
 */
public final class LoginResp extends com.qq.taf.jce.JceStruct implements Cloneable
{
    // 返回码
	public short result = 0;
    // 登录key
	public String loginKey = "";
    
    /**
     * 类名声明方法
     */
    public String className() {
      return "AGJ.LoginResp";
    }
    
    /**
     * 全称类名声明的方法
     */
    public String fullClassName() {
      return "AGJ.LoginResp";
    }
    
    /**
     * 设置 返回码
     */ 
    public void setResult(short result) {
        this.result = result;
    }

    /**
     * 获取 返回码
     */ 
    public short getResult() {
        return this.result;
    }

    /**
     * 设置 登录key
     */ 
    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    /**
     * 获取 登录key
     */ 
    public String getLoginKey() {
        return this.loginKey;
    }
    
    /**
     * 构造函数
     */
    public LoginResp() {
    }
    
    /**
     * 初始化所有成员变量的构造函数
     */
    public LoginResp(short result,String loginKey) {
        this.result = result;
        this.loginKey = loginKey;
    }
    
    public boolean equals(Object o) {
        if (o == null) {
          return false;
        }
        LoginResp other = (LoginResp) o;
        return (JceUtil.equals(this.result, other.result))
        && (JceUtil.equals(this.loginKey, other.loginKey));
    }
    
    public int hashCode() {
        try {
          throw new Exception("Need define key first!");
        } catch (Exception ex) {
          ex.printStackTrace();
          return 0;
        }
    }
    
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
          o = super.clone();
        } catch (CloneNotSupportedException ex) {
          assert false; // not possible
        }
        return o;
    }
    
    public void writeTo(JceOutputStream _os)
    {
        _os.write(result, 0);
        _os.write(loginKey, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        this.result = _is.read(result, 0, true);
        this.loginKey = _is.readString(1, true);
    }

    public void display(java.lang.StringBuilder _os, int _level) 
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.result, "result");
        _ds.display(this.loginKey, "loginKey");
    }
    
}
