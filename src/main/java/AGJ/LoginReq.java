package AGJ;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * JCE协议，登录请求结构
 * 
 */
public final class LoginReq extends com.qq.taf.jce.JceStruct implements Cloneable
{
    // 用户登录名
	public String username = "";
    // 客户端机器标识符
	public String imei = "";
    // 认证串
	public String authstr = "";
    
    /**
     * 类名声明方法
     */
    public String className() {
      return "AGJ.LoginReq";
    }
    
    /**
     * 全称类名声明的方法
     */
    public String fullClassName() {
      return "AGJ.LoginReq";
    }
    
    /**
     * 设置 用户登录名
     */ 
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * 获取 用户登录名
     */ 
    public String getUsername() {
        return this.username;
    }

    /**
     * 设置 客户端机器标识符
     */ 
    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * 获取 客户端机器标识符
     */ 
    public String getImei() {
        return this.imei;
    }

    /**
     * 设置 认证串
     */ 
    public void setAuthstr(String authstr) {
        this.authstr = authstr;
    }

    /**
     * 获取 认证串
     */ 
    public String getAuthstr() {
        return this.authstr;
    }
    
    /**
     * 构造函数
     */
    public LoginReq() {
    }
    
    /**
     * 初始化所有成员变量的构造函数
     */
    public LoginReq(String username,String imei,String authstr) {
        this.username = username;
        this.imei = imei;
        this.authstr = authstr;
    }
    
    public boolean equals(Object o) {
        if (o == null) {
          return false;
        }
        LoginReq other = (LoginReq) o;
        return (JceUtil.equals(this.username, other.username))
        && (JceUtil.equals(this.imei, other.imei))
        && (JceUtil.equals(this.authstr, other.authstr));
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
        _os.write(username, 0);
        _os.write(imei, 1);
        _os.write(authstr, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        this.username = _is.readString(0, true);
        this.imei = _is.readString(1, true);
        this.authstr = _is.readString(2, true);
    }

    public void display(java.lang.StringBuilder _os, int _level) 
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.username, "username");
        _ds.display(this.imei, "imei");
        _ds.display(this.authstr, "authstr");
    }
    
}
