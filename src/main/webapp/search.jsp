<%@ page import="java.io.File" %>
<jsp:useBean id="bean" class="sitesearch.JSPBean" scope="request" />
<%
  // files.txt and intrasearch.properties are the administrator's, in the folder the server runs in
  bean.processRequest(request, System.getProperty("user.dir") + File.separator);
%>
<html>
<head><title>IntraSearch results</title></head>
<body>
<%= bean.getResponse() %>
<p><a href="index.html">New search</a></p>
</body>
</html>
